/*
 * Holds the full list of header and server items, and a shown list that starts as that same list.
 * Rows are typed by item class: 0 for headers and 1 for servers, which reuse ServersAdapter's row
 * holder and binding. The filter builds a new list from the full one, and publishResults swaps it
 * in and redraws every row. A server tap selects that server, sets FASTEST_SERVER to false and
 * pops the screen.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.gravity.R
import com.valtavo.gravity.viewmodels.ServersViewModel
import items.HeaderItem
import items.ServerItem
import prefs.AppPreferences
import utils.AppUtils

/**
 * The search list: group headers and server rows. [getFilter] keeps the servers whose city or country
 * holds the query (ignoring case) under their headers; the filter's count is the servers kept. A tapped
 * server is picked and the search closes.
 */
class SearchAdapter(
    private val items: ArrayList<Any>,
    private val context: Context,
    private val viewModel: ServersViewModel,
    private val fragment: Fragment,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * Starts as the full list, and only publishResults replaces it; the items list itself is never
     * changed here.
     */
    private var shown: List<Any> = items

    override fun getItemCount(): Int = shown.size

    override fun getItemViewType(position: Int): Int = if (shown[position] is HeaderItem) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // onBindViewHolder casts a header row's root to TextView, so item_header must have a
        // TextView as its root.
        return if (viewType == 0) object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_header, parent, false)) {}
        else ServersAdapter.RowHolder(inflater.inflate(R.layout.item_server, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = shown[position]) {
            is HeaderItem -> (holder.itemView as TextView).text = item.title
            is ServerItem -> ServersAdapter.bindServer(holder as ServersAdapter.RowHolder, item.server) {
                AppUtils.selectServer(item.server)
                AppPreferences.prefs?.edit()?.putBoolean("FASTEST_SERVER", false)?.apply()
                fragment.findNavController().popBackStack()
            }
        }
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null or blank query becomes empty, and an empty query keeps every server.
            val query = constraint?.toString()?.trim().orEmpty()
            val kept = ArrayList<Any>()
            var header: HeaderItem? = null
            for (item in items) {
                // Remembers the latest header, so a matching server can bring in the header above
                // it.
                if (item is HeaderItem) header = item
                if (item is ServerItem && (query.isEmpty() || item.server.cityName.contains(query, true) ||
                        item.server.countryName.contains(query, true))) {
                    // Each header is added once, just before its first match; for example, "par"
                    // matching two servers under one header gives header, server, server, with a
                    // count of 2. A matching server that comes before any header is added without
                    // one.
                    if (header != null && !kept.contains(header)) kept.add(header)
                    kept.add(item)
                }
            }
            // Only server items are counted; headers are in values but not in count.
            return FilterResults().apply { values = kept; count = kept.count { it is ServerItem } }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            shown = results.values as List<Any>
            notifyDataSetChanged()
        }
    }
}
