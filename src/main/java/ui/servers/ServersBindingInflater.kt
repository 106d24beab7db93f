/*
 * Builds a ServersBinding for the fragment_servers layout by inflating it and looking up six
 * required child views in a fixed order. Each lookup is nested inside the previous one, so the
 * first missing view stops the search and its id names the error. The layout root must be a
 * ConstraintLayout for the final cast to succeed.
 */
package ui.servers

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.yandex.mobile.ads.banner.BannerAdView
import app.ui.binding.ServersBinding
import app.utils.ViewFinder
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

object ServersBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ServersBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        root: Boolean,
    ): ServersBinding {
        // Inflating with attachToRoot false and adding the view afterwards keeps the returned view
        // the inflated root itself. When root is true, parent must be non-null or the !! throws.
        val rootView = inflater.inflate(R.layout.fragment_servers, parent, false)
        if (root) parent!!.addView(rootView)
        val bindingResult = rootView
        // Resource id of the first view that could not be found
        var missingId = R.id.adaptiveBannerLayout
        val id = ViewFinder.findChildViewById(bindingResult, R.id.adaptiveBannerLayout) as FrameLayout?
        if (id != null) {
            // missingId is moved forward just before each lookup, so on failure it still holds the
            // id that was not found.
            missingId = R.id.btnRequestServer
            val id2 = ViewFinder.findChildViewById(bindingResult, R.id.btnRequestServer) as AppCompatImageButton?
            if (id2 != null) {
                missingId = R.id.serversToolbar
                val id3 = ViewFinder.findChildViewById(bindingResult, R.id.serversToolbar) as MaterialToolbar?
                if (id3 != null) {
                    missingId = R.id.serversViewPager
                    val id4 = ViewFinder.findChildViewById(bindingResult, R.id.serversViewPager) as ViewPager?
                    if (id4 != null) {
                        missingId = R.id.serversTabLayout
                        val id5 = ViewFinder.findChildViewById(bindingResult, R.id.serversTabLayout) as TabLayout?
                        if (id5 != null) {
                            missingId = R.id.yandexBanner
                            val id6 = ViewFinder.findChildViewById(bindingResult, R.id.yandexBanner) as BannerAdView?
                            if (id6 != null) {
                                return ServersBinding(
                                    bindingResult as ConstraintLayout,
                                    id,
                                    id2,
                                    id3,
                                    id4,
                                    id5,
                                    id6,
                                )
                            }
                        }
                    }
                }
            }
        }

        // For example, if serversToolbar is absent, missingId stays R.id.serversToolbar. The
        // message then ends with its full resource name, in package:id/serversToolbar form.
        val missingName = bindingResult.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(missingName))
    }
}
