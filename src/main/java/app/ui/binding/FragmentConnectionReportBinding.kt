/*
 * Holds the connection report screen's views as read-only properties filled by its constructor. It
 * does no lookup of its own.
 */
package app.ui.binding

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView

/** The connection report screen's views, as ReportBindingInflater finds them in fragment_connection_report. */
class FragmentConnectionReportBinding(
    private val rootLayout: ConstraintLayout,
    val adFrame: FrameLayout,
    val titleText: MaterialTextView,
    val timeText: MaterialTextView,
    val actionContainer: FrameLayout,
    val toolbar: MaterialToolbar,
    val flagImage: AppCompatImageView,
    val shimmerContainerSetting: ShimmerFrameLayout,
    val serverText: MaterialTextView,
) : ViewBinding {
    /**
     * The root stays private as rootLayout and is reached only through getRoot, the ViewBinding
     * method that returns the screen's content view.
     */
    override fun getRoot(): View = rootLayout
}
