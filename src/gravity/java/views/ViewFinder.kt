package views

import android.view.View
import androidx.viewbinding.ViewBindings

/** The child view with [id] under [rootView], or null; the code's argument order of ViewBindings.findChildViewById. */
object ViewFinder {
    @JvmStatic
    fun find(id: Int, rootView: View): View? = findChildViewById(id, rootView)

    @JvmStatic
    fun findById(id: Int, rootView: View): View? = findChildViewById(id, rootView)

    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById<View>(rootView, id)
}
