/*
 * Holds the views of layout fragment_languages, among them a RecyclerView, a ProgressBar and a
 * FrameLayout. Unlike most bindings here it has only the three-argument inflate, so callers
 * without a parent pass null and false.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.valtavo.gravity.R

/** View binding of layout fragment_languages. */
class FragmentLanguagesBinding private constructor(
    private val rootView: LinearLayout,
    val imgLanguageBack: ImageView,
    val imgLanguageDone: ImageView,
    val imgLanguageNext: ImageView,
    val progressLoadedds: ProgressBar,
    val rv: RecyclerView,
    val templateView: FrameLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLanguagesBinding {
            // Inflates against the parent for layout params without attaching; attaching happens
            // once, on the next line, when asked.
            val root = inflater.inflate(R.layout.fragment_languages, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentLanguagesBinding {
            // Throws NullPointerException with the resource name when an id is absent from the
            // inflated tree, so a layout change that drops a view fails in bind.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return FragmentLanguagesBinding(rootView as LinearLayout, find(R.id.img_language_back), find(R.id.img_language_done),
                find(R.id.img_language_next), find(R.id.progress_loadedds), find(R.id.rv), find(R.id.template_view))
        }
    }
}
