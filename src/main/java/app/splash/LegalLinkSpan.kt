/*
 * Makes a run of text clickable so that a tap opens a legal web page through ViewUtils.openUrl
 * with the fragment's activity, and draws that text underlined in a fixed colour.
 */
package app.splash

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.utils.ViewUtils
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.splash_fragment.SplashFragment

// kind 0 opens the privacy policy, any other kind opens the terms and conditions.
class LegalLinkSpan(val fragment: SplashFragment,val kind:Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        when (kind){
            0->{
                // activity is null once the fragment is detached, so a tap then does nothing
                // instead of failing.
                fragment.activity?.let {
                    ViewUtils.openUrl(it, "https://vpn-provider.example/privacy-policy")
                }
            }
            else->{
                fragment.activity?.let {
                    ViewUtils.openUrl(it, "https://vpn-provider.example/terms-and-conditions")
                }
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        when (kind){
            0->{
                // super applies the default link colour and underline; the lines after it override
                // both, and both branches draw the same way.
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = Color.parseColor("#E6E6E6")
            }
            else->{
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = Color.parseColor("#E6E6E6")
            }
        }
    }
}
