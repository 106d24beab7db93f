/*
 * Holds one app row's bound views together with the adapter that created it.
 */
package app.selector

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NativeAdBinding

class AppViewHolder(
    val adapter: AppListAdapter,
    val binding: NativeAdBinding
) : RecyclerView.ViewHolder(binding.root)
