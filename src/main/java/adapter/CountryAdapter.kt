package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.server.ServerModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.CountryModel
import functions.ValueAction

/** The country picker's rows: shownCountries (allCountries as the search leaves them); a tap hands the row's country on. */
class CountryAdapter(private val onPick: ValueAction) : RecyclerView.Adapter<CountryAdapter.Holder>() {
    var allCountries: List<CountryModel> = emptyList()
    var shownCountries: List<CountryModel> = emptyList()

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val name = TextView(parent.context)
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        name.setPadding(padding, padding, padding, padding)
        name.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(name)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val country = shownCountries[position]
        holder.name.text = country.name
        holder.name.setOnClickListener { onPick(country) }
    }

    override fun getItemCount(): Int = shownCountries.size

    /** A picked row, handed on as a tap on it would. */
    fun onCountryClick(country: CountryModel) {
        onPick(country)
    }

    fun onServerClick(server: ServerModel) {
        onPick(server)
    }
}
