/*
 * Runs one of three banner or data steps for the servers screen, picked by the constructor index.
 * Index 0 places an already loaded banner: the Yandex view when the isRussian preference is true,
 * otherwise the shared BannerAds view. Index 1 asks the view model for countries, with
 * ServersCallbacks index 0 as the receiver. Any other index either starts a fresh banner load or
 * hides both banner views.
 */
package ui.servers

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.server_location_fragment.ServersFragment
import app.ui.binding.ServersBinding
import app.ui.binding.ShimmerBinding
import app.runnable.AppPreferences
import ads.BannerAds
import ads.YandexBanner
import app.config.AdConfig
import app.utils.ViewUtils

class ServersBannerAction(private val fragment: ServersFragment, private val index: Int) : () -> Unit {
    override fun invoke() {
        if (index != 0){
            if (index != 1) {
                // For a non-premium user the load path runs only when the activity is null or
                // ViewUtils.isPremiumActive returns true for it; every other case falls through to
                // hiding both banners.
                val subscriptionInfo = AppPreferences.preferences?.getBoolean("premium_user",false)!!
                if (!subscriptionInfo) {
                    if ((fragment.activity == null || ViewUtils.isPremiumActive(fragment.activity !!))) {
                        ViewUtils.show((fragment.binding !!as ServersBinding).adaptiveBannerLayout)
                       // A shimmer placeholder replaces whatever the banner container held before,
                       // while the load is in progress.
                       val streamingView =  ShimmerBinding.inflate(fragment.layoutInflater)

                        (fragment.binding!!as ServersBinding).adaptiveBannerLayout.removeAllViews()
                        (fragment.binding!!as ServersBinding).adaptiveBannerLayout.addView(streamingView.root)

                        // The load result comes back through ServersCallbacks index 2. True posts
                        // ServersRunnable index 1 to the fragment view, and false hides both
                        // banner containers.
                        AdConfig.bannerLoadCallback = ServersCallbacks(fragment, 2)
                        val isRussian = AppPreferences.preferences?.getBoolean("isRussian", false) == true
                        if (isRussian) {
                            YandexBanner.loadYandexBanner(
                                fragment.requireContext(),
                                (fragment.binding !!as ServersBinding).yandexBanner,
                                (fragment.binding !!as ServersBinding).yandexBanner,
                                fragment.getString(2131952742)
                            )

                        } else {
                            fragment.activity?.let { BannerAds.loadBanner(it, AdConfig.bannerAdUnit) }
                        }

                        // Returning here skips the hide calls below, so only the no-load cases
                        // reach them.
                        return
                    }

                }



                ViewUtils.hide((fragment.binding !!as ServersBinding).adaptiveBannerLayout);
                ViewUtils.hide((fragment.binding !!as ServersBinding).yandexBanner);
            } else
            {
                fragment.requestViewModel.fetchCountries(
                    ServersCallbacks(fragment, 0)
                )
            }
        } else
        {
            if(AppPreferences.preferences?.getBoolean("isRussian", false) == true){
                (fragment.binding !!as ServersBinding).adaptiveBannerLayout.removeAllViews()
                ViewUtils.hide((fragment.binding !!as ServersBinding).adaptiveBannerLayout)
                ViewUtils.show((fragment.binding !!as ServersBinding).yandexBanner)
                if (YandexBanner.bannerAd != null) {
                    fragment.binding !!as ServersBinding
                }
                val bindingRoot = (fragment.binding !!as ServersBinding).root
                val constraintSet = ConstraintSet()
                constraintSet.clone(bindingRoot)
                // The pager's bottom is re-anchored to the top of the Yandex banner, so the list
                // ends above the ad instead of at its original constraint.
                constraintSet.clear((fragment.binding !!as ServersBinding).viewPager.id, ConstraintSet.BOTTOM)
                constraintSet.connect((fragment.binding !!as ServersBinding).viewPager.id, ConstraintSet.BOTTOM, (fragment.binding !!as ServersBinding).yandexBanner.id, ConstraintSet.TOP)
                constraintSet.applyTo(bindingRoot)


            } else
            {
                // A View can have only one parent, so the shared banner is detached from any
                // earlier container first. Adding it while it is still attached would throw
                // IllegalStateException.
                if (BannerAds.banner?.parent != null) {
                    (BannerAds.banner?.parent as ViewGroup).removeView(BannerAds.banner)
                }
                val bannerView = BannerAds.banner

                // If no banner has been loaded yet, the container is left unchanged.
                bannerView?.let {


                    (fragment.binding!!as ServersBinding).adaptiveBannerLayout.removeAllViews()
                        (fragment.binding!!as ServersBinding).adaptiveBannerLayout.addView(  it)
                    ViewUtils.show((fragment.binding!!as ServersBinding).adaptiveBannerLayout)

            }


        }

    }
}
}
