/*
 * Holds the views of layout fragment_report, one ImageView, one Button and seven TextViews, found
 * by id in bind. The one-argument inflate calls the three-argument one with no parent, which
 * inflates, optionally attaches, and binds.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.valtavo.gravity.R

/** View binding of layout fragment_report. */
class FragmentReportBinding private constructor(
    private val rootView: LinearLayout,
    val btn: ImageView,
    val cityName: TextView,
    val countryName: TextView,
    val dwnldtr: TextView,
    val ppp: TextView,
    val saveBtn: Button,
    val serverIp: TextView,
    val timePersonalConnect: TextView,
    val uplds: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentReportBinding {
            val root = inflater.inflate(R.layout.fragment_report, parent, false)
            // With attachToParent true but a null parent, the safe call skips addView and the root
            // stays detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentReportBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(rootView: View): FragmentReportBinding {
            // A missing id throws NullPointerException with its resource name; a view of the wrong
            // widget type throws ClassCastException at the constructor call.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return FragmentReportBinding(rootView as LinearLayout, find(R.id.btn), find(R.id.city_name), find(R.id.country_name),
                find(R.id.dwnldtr), find(R.id.ppp), find(R.id.save_btn), find(R.id.server_ip), find(R.id.time_personal_connect),
                find(R.id.uplds))
        }
    }
}
