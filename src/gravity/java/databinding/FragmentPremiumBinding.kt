/*
 * Holds the views of layout fragment_premium; it offers only bind, so callers inflate the layout
 * themselves and pass its root. Five fields are plain View, checked only for presence.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.valtavo.gravity.R

/** View binding of layout fragment_premium. */
class FragmentPremiumBinding private constructor(
    private val rootView: LinearLayout,
    val txtTerms: TextView,
    val txtWeeklyPrice: TextView,
    val txtYearlyPrice: TextView,
    val txtLifetimeSalePrice: TextView,
    val txtContinue: View,
    val txtNotNow: View,
    val linLifetime: View,
    val linWeekly: View,
    val linYearly: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): FragmentPremiumBinding {
            // Throws NullPointerException naming the resource for any absent id.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The root must be a LinearLayout; the find calls follow the constructor's parameter
            // order.
            return FragmentPremiumBinding(rootView as LinearLayout, find(R.id.txt_terms), find(R.id.txt_weekly_price),
                find(R.id.txt_yearly_price), find(R.id.txt_lifetime_sale_price), find(R.id.txt_continue), find(R.id.txt_not_now),
                find(R.id.lin_lifetime), find(R.id.lin_weekly), find(R.id.lin_yearly))
        }
    }
}
