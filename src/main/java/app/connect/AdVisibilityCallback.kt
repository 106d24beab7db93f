/*
 * Reacts to ad results and connection states for the connect screen, reading `param` according to
 * `kind`. Kinds 0 and 2 take a Boolean: true posts a ProCardRunnable to the fragment's view, and
 * false runs a ConnectScreenAction through ViewUtils.runWithFragment. Kind 1 takes the native-ad
 * result: true fills the ad frame, or for Russian users swaps it for the Yandex banner, and for
 * premium users hides both. Any other kind passes a ConnectionState to the fragment. AdSetupAction
 * installs kind 1 as AdConfig's callback and kind 2 as BannerManager's callback.
 */
package app.connect

import app.ui.binding.ConnectBinding
import app.ui.binding.NativeAdBinding
import callbacks.FeedbackCallback
import com.google.android.gms.ads.nativead.NativeAdView
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment
import ads.AdLoaderState as NativeAdManager
import app.runnable.AppPreferences
import app.utils.ViewUtils

class AdVisibilityCallback(
    private val fragment: ConnectFragment,
    private val kind: Int
) : FeedbackCallback {

    /**
     * `param` must match the kind: Boolean for 0 to 2, ConnectionState otherwise. A null or
     * mismatched value makes the cast throw.
     */
    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                if (param as Boolean) {
                    // When the fragment has no view, nothing is posted; otherwise the runnable
                    // runs later on the view's message queue.
                    fragment.view?.post(ProCardRunnable(fragment, 0))
                } else {
                    ViewUtils.runWithFragment(fragment, ConnectScreenAction(fragment, 4))
                }
            }

            1 -> {
                if (param as Boolean) {

                    val fragment = fragment

                    // Any exception on this path, such as a null binding or null preferences, is
                    // caught and ignored, leaving the ad frame as it was.
                    try {

                        AppPreferences.preferences?.getBoolean("premium_user", false).let {
                            if (!it!!) {
                                // For Russian users the shimmer placeholder is removed and the
                                // frame hidden, so only the Yandex banner stays visible.
                                if (AppPreferences.preferences?.getBoolean("isRussian", false) == true) {
                                    (fragment.binding!! as ConnectBinding).adFrame.apply {
                                        removeAllViews()
                                    }

                                    ViewUtils.hide((fragment.binding!! as ConnectBinding).adFrame)
                                    ViewUtils.show((fragment.binding!! as ConnectBinding).yandexBanner)
                                } else {
                                    val admobNativeAd = NativeAdManager.ad

                                    // With no loaded ad nothing changes, so the shimmer
                                    // placeholder stays in place.
                                    if (admobNativeAd != null) {

                                        // A new binding is inflated on every call, so each true
                                        // result shows a fresh ad view.
                                        val fragmentAdBinding =
                                            NativeAdBinding.inflate(fragment.layoutInflater)

                                            NativeAdManager.populate(
                                                fragmentAdBinding,
                                                admobNativeAd
                                            )

                                        (fragment.binding!! as ConnectBinding).adFrame.apply {
                                            // Removing all views first drops the shimmer
                                            // placeholder. The binding's root must be a
                                            // NativeAdView, or the cast below throws.
                                            removeAllViews()
                                        }
                                        (fragment.binding!! as ConnectBinding).adFrame.apply {
                                            addView(fragmentAdBinding.root as NativeAdView)
                                        }

                                        ViewUtils.show((fragment.binding!! as ConnectBinding).adFrame)
                                    }
                                }
                            } else {
                                ViewUtils.hide((fragment.binding!! as ConnectBinding).adFrame)
                                ViewUtils.hide((fragment.binding!! as ConnectBinding).yandexBanner)
                            }
                        }
                    } catch (e: Exception) {
                    }
                } else {
                    ViewUtils.runWithFragment(fragment, ConnectScreenAction(fragment, 1))
                }
            }

            2 -> {
                if (param as Boolean) {
                    fragment.view?.post(ProCardRunnable(fragment, 1))
                } else {
                    ViewUtils.runWithFragment(fragment, ConnectScreenAction(fragment, 1))
                }
            }

            else -> {
                val state = param as ConnectionState

                fragment.onConnectionState(state);
            }
        }
    }
}
