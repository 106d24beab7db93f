/*
 * Shows each language as a row with its flag, name and locale, and keeps one marked row by its
 * index. Binding reads selectedIndex to set the check and the selected state. A tap rewrites
 * selectedIndex and rebinds the old and new rows, so only one row shows the mark, then hands the
 * picked language to onPick.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtavo.gravity.R
import com.valtavo.gravity.model.ModelLanguages

/** The language list; the row at [selectedIndex] is marked, and a tap moves the mark and reports the pick. */
class LanguagesAdapter(
    private val languages: List<ModelLanguages>,
    private var selectedIndex: Int,
    private val onPick: (ModelLanguages) -> Unit,
) : RecyclerView.Adapter<LanguagesAdapter.RowHolder>() {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val flag: TextView = view.findViewById(R.id.tv_flag)
        val name: TextView = view.findViewById(R.id.tv_language)
        val locale: TextView = view.findViewById(R.id.tv_locale)
        val check: ImageView = view.findViewById(R.id.img_check)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false))

    override fun getItemCount() = languages.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val language = languages[position]
        holder.flag.text = language.flag
        holder.name.text = language.language
        holder.locale.text = language.locale
        // INVISIBLE rather than GONE keeps the check's space, so marked and unmarked rows lay out
        // the same.
        holder.check.visibility = if (position == selectedIndex) View.VISIBLE else View.INVISIBLE
        holder.itemView.isSelected = position == selectedIndex
        holder.itemView.setOnClickListener {
            val previous = selectedIndex
            // The position is read when the tap happens rather than when the row was bound,
            // because rows can be rebound or moved after the listener is set.
            selectedIndex = holder.bindingAdapterPosition
            // A negative index means no row was marked, so there is no old row to redraw; for
            // example, with selectedIndex -1, a tap on row 2 redraws only row 2.
            if (previous >= 0) notifyItemChanged(previous)
            notifyItemChanged(selectedIndex)
            onPick(languages[selectedIndex])
        }
    }
}
