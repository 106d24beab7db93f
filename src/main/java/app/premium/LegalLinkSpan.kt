/*
 * A clickable span whose behaviour depends on kind. Kinds 0 to 2 open a privacy, terms or
 * subscription-management page from the premium fragment's activity, and draw as underlined
 * accent-green links. Kind 3 passes the click and an action list on to a binder reached through
 * the owner. The two constructors fill target and owner with different types, so kind decides
 * which casts are valid.
 */
package app.premium

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment
import androidx.core.content.ContextCompat as d_2
import G6.M0_2
import app.utils.ViewUtils

class LegalLinkSpan : ClickableSpan {
    /**
     * The first constructor sets target to the fragment and owner to the TextView, and is used
     * with kinds 0 to 2. The second sets owner to the M0_2 and target to the list, with kind 3.
     */
    val kind: Int
    val target: Any?
    val owner: Any?

    constructor(fragment: PremiumFragment, view: TextView, type: Int) : super() {
        target = fragment
        owner = view
        kind = type
    }

    override fun onClick(widget: View) {
        // In kinds 0 to 2, a fragment with no activity makes the click do nothing.
        when (kind) {
            0 -> {
                (target as PremiumFragment).activity?.let { ViewUtils.openUrl(it, "https://vpnapp.example/privacy-policy") }
            }
            1 -> {
                (target as PremiumFragment).activity?.let { ViewUtils.openUrl(it, "https://vpnapp.example/terms-and-conditions") }
            }
            2 -> {
                val packageName = "com.obdatix.proxy.unblock.safe.fast.secure.vpn"
                (target as PremiumFragment).activity?.let {
                    ViewUtils.openUrl(
                        it,
                        "https://play.google.com/store/account/subscriptions?package=$packageName",
                    )
                }
            }
            else -> {
                val divView = owner as M0_2
                val actionBinder = divView.j.`getDiv2Component$div_release`().w()
                @Suppress("UNCHECKED_CAST")
                val actions = target as List<Nothing>
                actionBinder.e(divView.a, widget, actions)
            }
        }
    }

    /**
     * Kind 3 leaves the paint unchanged and does not call super.
     */
    override fun updateDrawState(paint: TextPaint) {
        when (kind) {
            0, 1, 2 -> {
                super.updateDrawState(paint)
                paint.isUnderlineText = true
                paint.color = d_2.getColor((owner as TextView).context, R.color.accentGreen)
            }
        }
    }

    constructor(divView: M0_2?, actions: List<*>) : super() {
        owner = divView
        target = actions
        kind = 3
    }
}
