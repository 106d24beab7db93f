/*
 * Shows an app-open ad through the Mintegral splash handler by giving it a new container inside
 * the current activity's window.
 */
package app.ads

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.mediation.BaseAppOpenAdAdapter
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.mbridge.msdk.out.MBSplashHandler

class MintegralAppOpenAdAdapter(
    mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration,
    mediationAdLoadCallback: MediationAdLoadCallback<*, *>,
) : BaseAppOpenAdAdapter(mediationAppOpenAdConfiguration, mediationAdLoadCallback) {

    override fun showAd(context: Context) {
        wrapper?.let { ad ->
            val container = RelativeLayout(activity)
            val decorView = activity.window.decorView
            val contentView = decorView.findViewById<ViewGroup>(android.R.id.content)
            // The container is added to the content view before show, even when ad.target is null
            // and nothing is shown; with no wrapper, nothing is added.
            contentView.addView(container)

            (ad.target as MBSplashHandler?)?.show(container)
        }
    }
}
