/*
 * Inflates the connection-success layout and builds a BannerScreenBinding from its child views,
 * failing fast if any required view is absent. The layout is inflated against the parent and
 * attached only on request. Each id is then looked up in a fixed order, and the nesting means a
 * binding is built only when every lookup succeeds. Before each lookup the id is stored in
 * missingId, so the thrown message names the first absent view. The shared INSTANCE lets callers
 * pass this inflater as a function value.
 */
package app.connection.success

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.BannerScreenBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.yandex.mobile.ads.banner.BannerAdView

/**
 * Implements the three-argument function type, so it can be handed to any code that takes an
 * inflate function of that shape.
 */
class ConnectionSuccessBindingInflater : (LayoutInflater, ViewGroup, Boolean) -> BannerScreenBinding {
    companion object {
        /**
         * invoke keeps no fields between calls, so this one instance serves every caller.
         */
        val INSTANCE = ConnectionSuccessBindingInflater()
    }

    /**
     * By type, bundle is the LayoutInflater, bottomBarVisible is the parent ViewGroup and
     * requestData is the attach flag.
     */
    override fun invoke(bundle: LayoutInflater, bottomBarVisible: ViewGroup, requestData: Boolean): BannerScreenBinding {
        // Passing the parent with attachToRoot false gives the root the parent's layout params
        // without adding it; attaching happens separately just below.
        val details = bundle.inflate(
            com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.layout.fragment_connection_success,
            bottomBarVisible, false
        )
        // When requestData is false, details stays detached and the caller must add it to a
        // hierarchy itself.
        if (requestData == true) {
            bottomBarVisible.addView(details)
        }
        // Id of the view being looked up, reported if it is missing
        var missingId = com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.connect_failed_card_view
        // findViewById searches details and its descendants and returns null when no view carries
        // the id, which is what each check below tests.
        val connectFailedCardView = details.findViewById<CardView>(
            com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.connect_failed_card_view
        )
        if (connectFailedCardView != null) {
            // Updating missingId just before each lookup keeps it equal to the id being checked.
            // For example, if go_to_home_button is absent, the exception names go_to_home_button
            // rather than connect_failed_card_view.
            missingId = com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.go_to_home_button
            val goToHomeButton = details.findViewById<MaterialButton>(
                com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.go_to_home_button
            )
            if (goToHomeButton != null) {
                missingId = com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.connectionAnimationView
                val connectionAnimationView = details.findViewById<LottieAnimationView>(
                    com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.connectionAnimationView
                )
                if (connectionAnimationView != null) {
                    missingId = com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.cons_close_btn
                    // cons_close_btn, manager_layout and return_home must be present in the layout
                    // but are not passed to the binding, so removing any of them from the layout
                    // still makes inflation throw.
                    val consCloseBtn = details.findViewById<ConstraintLayout>(
                        com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.cons_close_btn
                    )
                    if (consCloseBtn != null) {
                        missingId = com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.failed_close_button
                        val failedCloseButton = details.findViewById<AppCompatImageButton>(
                            com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.failed_close_button
                        )
                        if (failedCloseButton != null) {
                            missingId = com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.failed_close_icon
                            val failedCloseIcon = details.findViewById<AppCompatImageButton>(
                                com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.failed_close_icon
                            )
                            if (failedCloseIcon != null) {
                                missingId = com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.manager_layout
                                val managerLayout = details.findViewById<MaterialCardView>(
                                    com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.manager_layout
                                )
                                if (managerLayout != null) {
                                    missingId = com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.rate_tool_bar
                                    val rateToolBar = details.findViewById<MaterialToolbar>(
                                        com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.rate_tool_bar
                                    )
                                    if (rateToolBar != null) {
                                        missingId = com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.return_home
                                        val returnHome = details.findViewById<MaterialTextView>(
                                            com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.return_home
                                        )
                                        if (returnHome != null) {
                                            missingId = com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.failed_label
                                            val failedLabel = details.findViewById<MaterialTextView>(
                                                com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.failed_label
                                            )
                                            if (failedLabel != null) {
                                                missingId = com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.failed_description
                                                // The three description text views are looked up one
                                                // after another and passed in that same order as the
                                                // binding's eighth to tenth view arguments.
                                                val failedDescription = details.findViewById<MaterialTextView>(
                                                    com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.failed_description
                                                )
                                                if (failedDescription != null) {
                                                    missingId = com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.failed_description2
                                                    val failedDescription2 = details.findViewById<MaterialTextView>(
                                                        com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.failed_description2
                                                    )
                                                    if (failedDescription2 != null) {
                                                        missingId = com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.failed_description3
                                                        val failedDescription3 = details.findViewById<MaterialTextView>(
                                                            com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.failed_description3
                                                        )
                                                        if (failedDescription3 != null) {
                                                            missingId = com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.titleText
                                                            // showInterstitial holds the titleText text view and
                                                            // becomes the binding's eleventh view argument;
                                                            // showInterstitial2 holds the banner ad view and
                                                            // becomes the last.
                                                            val showInterstitial = details.findViewById<MaterialTextView>(
                                                                com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.titleText
                                                            )
                                                            if (showInterstitial != null) {
                                                                missingId = com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.banner_ad_view
                                                                val showInterstitial2 = details.findViewById<BannerAdView>(
                                                                    com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.id.banner_ad_view
                                                                )
                                                                if (showInterstitial2 != null) {
                                                                    // The arguments follow the binding constructor's
                                                                    // order: the root, then twelve views. The cast
                                                                    // assumes the layout root is a ConstraintLayout and
                                                                    // throws ClassCastException otherwise.
                                                                    return BannerScreenBinding(
                                                                        details as ConstraintLayout,
                                                                        connectFailedCardView,
                                                                        goToHomeButton,
                                                                        connectionAnimationView,
                                                                        failedCloseButton,
                                                                        failedCloseIcon,
                                                                        rateToolBar,
                                                                        failedLabel,
                                                                        failedDescription,
                                                                        failedDescription2,
                                                                        failedDescription3,
                                                                        showInterstitial,
                                                                        showInterstitial2
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null. getResourceName renders missingId
        // in package:type/name form for the message.
        throw NullPointerException(
            "Missing required view with ID: ".plus(details.resources.getResourceName(missingId))
        )
    }
}
