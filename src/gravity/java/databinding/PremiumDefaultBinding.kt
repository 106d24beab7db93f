/*
 * Holds the views of layout premium_default under a LinearLayout root: four TextViews and four
 * views typed plain View. It has only the three-argument inflate; callers without a parent pass
 * null and false.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.valtavo.gravity.R

/** View binding of layout premium_default. */
class PremiumDefaultBinding private constructor(
    private val rootView: LinearLayout,
    val movingTextOff: TextView,
    val yearlyPrice: TextView,
    val weeklyPrice: TextView,
    val lifetimePrice: TextView,
    val afterCloseIcon: View,
    val priceBoxYearly: View,
    val priceBoxWeekly: View,
    val acceptButton: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PremiumDefaultBinding {
            // Inflates with the parent for layout params but does not attach; the next line
            // attaches once when asked.
            val root = inflater.inflate(R.layout.premium_default, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): PremiumDefaultBinding {
            // Throws NullPointerException with the resource name for any absent id; plain View
            // fields are checked only for presence.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return PremiumDefaultBinding(rootView as LinearLayout, find(R.id.moving_text_off), find(R.id.yearly_price),
                find(R.id.weekly_price), find(R.id.lifetime_price), find(R.id.after_close_icon), find(R.id.price_box_yearly),
                find(R.id.price_box_weekly), find(R.id.accept_button))
        }
    }
}
