/*
 * Keeps a server city row's binding together with the ServerCityAdapter it is given, both exposed
 * as public properties.
 */
package app.serverlist

import androidx.recyclerview.widget.RecyclerView
import app.servers.ServerCityAdapter
import app.ui.binding.ServerCityItemBinding

class CityViewHolder(
    val parentAdapter: ServerCityAdapter,
    val binding: ServerCityItemBinding
) : RecyclerView.ViewHolder(binding.root)
