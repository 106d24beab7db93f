/*
 * A RecyclerView holder for one language card that keeps its binding and a back-reference to the
 * owning adapter.
 */
package app.language

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RatingCardBinding
import com.google.android.material.card.MaterialCardView

class CardLanguageViewHolder(
    val adapter: LanguageListAdapter,
    val binding: RatingCardBinding
) : RecyclerView.ViewHolder(binding.root as MaterialCardView) {

}
