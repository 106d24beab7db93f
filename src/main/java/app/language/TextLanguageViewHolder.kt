/*
 * A RecyclerView holder for one plain-text language row that keeps only its binding.
 */
package app.language

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RatingCardBinding

class TextLanguageViewHolder(val binding: RatingCardBinding) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
}
