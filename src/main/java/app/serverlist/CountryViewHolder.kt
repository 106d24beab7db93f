/*
 * Binds one country row with its name, flag and server count. A click toggles the row's open state
 * in the parent adapter and then rebinds every row. An open row gets a new ServerCityAdapter
 * filled with the country's servers.
 */
package app.serverlist

import androidx.recyclerview.widget.RecyclerView
import app.runnable.AppPreferences
import app.servers.ServerCityAdapter
import app.ui.binding.CountryItemBinding
import clicks.setClickAction as setOnClick
import extensions.hide
import app.utils.ViewUtils.loadFlag as loadImage
import extensions.show
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.CountryServerModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

class CountryViewHolder(
    val parentAdapter: CountryAdapter,
    val binding: CountryItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(server: CountryServerModel) {
        binding.run {
            name.text = server.countryName
            loadImage(server.flag, flag)
            serversCount.text = root.context.getString(R.string.servers_count, server.serversList.size)
            // Toggles the expanded country row
            root.setOnClick {
                // With expandedPosition at 2, clicking row 2 sets it to -1 and closes the row,
                // while clicking row 4 sets it to 4.
                parentAdapter.expandedPosition =
                    if (parentAdapter.expandedPosition == layoutPosition) -1 else layoutPosition
                // A full rebind is needed because both the row that was open and the row that is
                // now open have to change.
                parentAdapter.notifyDataSetChanged()
            }
            if (layoutPosition == parentAdapter.expandedPosition) {
                serversRecycler.show()
                arrow.rotation = 90f
                // A new adapter is built on each bind of the open row, using the selected server
                // as it stands at bind time.
                val serverAdapter = ServerCityAdapter(
                    AppPreferences.selectedServer,
                    parentAdapter.onServerSelect
                )
                serverAdapter.serverCityList = server.serversList
                serverAdapter.notifyDataSetChanged()
                serversRecycler.adapter = serverAdapter
            } else {
                // The arrow turns 270 degrees when the row is collapsed and 90 degrees when it is
                // open.
                arrow.rotation = 270f
                serversRecycler.hide()
            }
        }
    }
}
