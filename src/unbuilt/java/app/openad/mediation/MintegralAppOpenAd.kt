/*
 * Adapts a Mintegral splash ad to a mediated app-open ad on top of BaseAppOpenAdAdapter. Showing
 * the ad adds a new RelativeLayout to the activity's content view and hands it to MBSplashHandler
 * along with bidToken.
 */
package app.openad.mediation

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.openad.base.BaseAppOpenAdAdapter
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.mbridge.msdk.out.MBSplashHandler

class MintegralAppOpenAd(
    mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration,
    callback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>
) : BaseAppOpenAdAdapter(mediationAppOpenAdConfiguration, callback) {

    /**
     * Must be assigned before showAd runs, because reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bidToken: String

    // Shows the splash ad in a container added over the activity content
    override fun showAd(context: Context) {
            // If adWrapper is null, or its wrapper is null, nothing is added and no ad is shown.
            adWrapper?.run {
                val container = RelativeLayout(activity)
                // The container is added last, so it is drawn above the existing content children.
                activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
                    .addView(container)
                (wrapper as MBSplashHandler?)?.show(container, bidToken)
            }
    }
}
