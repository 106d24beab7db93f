/*
 * The adapter only binds what serverCityList holds. Each row shows the city name and a premium
 * badge, and its check mark is set by comparing server ids with the selection captured at
 * construction.
 */
package app.servers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.server.ServerModel
import app.serverlist.CityViewHolder
import app.ui.binding.ServerCityItemBinding
import utils.makeGone
import utils.makeVisible

/**
 * The city rows of an expanded country. The row of [selectedServer] is marked; tapping a row hands
 * its server to [onServerSelect] (the screen's pick handler).
 */
class ServerCityAdapter(
    private val selectedServer: ServerModel,
    private val onServerSelect: (Any?) -> Any?
) : RecyclerView.Adapter<CityViewHolder>() {

    /**
     * Assigning a new list does not refresh the rows by itself; they are redrawn only when the
     * adapter is notified.
     */
    var serverCityList: List<ServerModel> = ArrayList()

    override fun getItemCount(): Int = serverCityList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder =
        CityViewHolder(this, ServerCityItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        val server = serverCityList[position]
        holder.binding.cityName.text = server.cityName
        // Only the exact type "premium" shows the badge; any other value hides it.
        if (server.type == "premium") holder.binding.premium.makeVisible() else holder.binding.premium.makeGone()
        // Only serverId is compared, so any row whose id equals the selected server's id appears
        // checked.
        holder.binding.selected.isChecked = server.serverId == selectedServer.serverId
        // The listener is set again on each bind, so a recycled row always reports the server it
        // currently shows.
        holder.binding.root.setOnClickListener { onServerSelect(server) }
    }
}
