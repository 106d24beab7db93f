/*
 * Binds two kinds of item into one row layout: a group, shown as the fastest-server row with the
 * group's name and flag, and a single server. Taps on both kinds go through pick, which selects
 * the server, records FASTEST_SERVER and pops the back stack. bindServer sits in the companion so
 * SearchAdapter fills its server rows the same way.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.gravity.R
import com.valtavo.gravity.model.ServersResponse
import com.valtavo.gravity.viewmodels.ServersViewModel
import prefs.AppPreferences
import utils.AppUtils

/**
 * The server list's rows: a group (Servers) is the fastest-server row, which picks the group's first
 * server; a ServerInfo row picks that server. A pick is kept (FASTEST_SERVER says which kind) and the
 * list closes back to the main screen.
 */
class ServersAdapter(
    private val items: ArrayList<Any>,
    private val context: Context,
    private val viewModel: ServersViewModel,
    private val fragment: Fragment,
) : RecyclerView.Adapter<ServersAdapter.RowHolder>() {

    /**
     * SearchAdapter uses this holder for its server rows too, so these ids must stay in
     * item_server.
     */
    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val flag: ImageView = view.findViewById(R.id.row_flag)
        val name: TextView = view.findViewById(R.id.row_name)
        val location: TextView = view.findViewById(R.id.row_location)
        val type: TextView = view.findViewById(R.id.row_type)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(context).inflate(R.layout.item_server, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        when (val item = items[position]) {
            is ServersResponse.Servers -> {
                holder.name.text = context.getString(R.string.fastest_server)
                holder.location.text = item.cname
                // Cleared because holders are reused; without this, a recycled server row would
                // keep its premium or free label here.
                holder.type.text = ""
                AppUtils.loadFlag(holder.flag, item.flag)
                // A group with an empty serverList does nothing when tapped.
                holder.itemView.setOnClickListener { pick(item.serverList.firstOrNull() ?: return@setOnClickListener, true) }
            }
            is ServersResponse.Servers.ServerInfo -> bindServer(holder, item) { pick(item, false) }
        }
    }

    private fun pick(server: ServersResponse.Servers.ServerInfo, fastest: Boolean) {
        AppUtils.selectServer(server)
        AppPreferences.prefs?.edit()?.putBoolean("FASTEST_SERVER", fastest)?.apply()
        // Popping the back stack returns to the screen that opened the list.
        fragment.findNavController().popBackStack()
    }

    companion object {
        /** Fills a server row: city, country, flag, premium or free; a tap runs [onPick]. */
        fun bindServer(holder: RowHolder, server: ServersResponse.Servers.ServerInfo, onPick: () -> Unit) {
            // The context comes from the row itself, so the function needs no adapter instance and
            // serves both adapters.
            val context = holder.itemView.context
            holder.name.text = server.cityName
            holder.location.text = server.countryName
            // The comparison ignores case, so "Premium" or "PREMIUM" shows premium; any other
            // value, including an empty one, shows free.
            holder.type.text = context.getString(if (server.type.equals("premium", true)) R.string.premium else R.string.free)
            AppUtils.loadFlag(holder.flag, server.flag)
            holder.itemView.setOnClickListener { onPick() }
        }
    }
}
