/*
 * Runs one of the connect screen's actions, chosen by an integer code passed with the fragment.
 * The protected constructor exists only for the nested event kinds, which carry neither fragment
 * nor code. Calling invoke dispatches on the code. Depending on the code, it gates a rating card
 * on stored counters, places, hides or detaches a shared banner view in the fragment's ad
 * containers, passes route ids to i.y, shows premium messages, or starts collecting the view
 * model's tap events. Most branches are decided by stored flags in AppPreferences.prefs. Banners
 * sit in shared holders such as AdHolder.adView and BannerAds.banner, so one banner view can move
 * between fragment views. Some branches hand off work by building a new instance with another
 * code.
 */
package app.connect

import ads.BannerAds as AdHolder
import ads.BannerAds
import ads.BannerListener
import ads.YandexBanner
import android.os.Bundle
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.runnable.AppPreferences
import app.server.ServerModel
import app.ui.binding.ConnectBinding
import app.ui.binding.RatingCardBinding
import app.ui.binding.ShimmerBinding
import clicks.ViewClickBinder
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.rating_bar.ScaleRatingBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.utils.ViewUtils

/**
 * Actions of [ConnectFragment], the one to run being selected by [action]. The screen's events
 * (the fragment's onAction and renderState) are the nested kinds, which carry no fragment.
 */
open class ConnectScreenAction : () -> Unit {
    /**
     * Only instances built with the public constructor set this; the event kinds leave it unset,
     * and invoking one reaches the else branch, which reads it and throws.
     */
    private lateinit var fragment: ConnectFragment
    /**
     * Stays -1 for the event kinds; codes 0 to 12 have their own branches, and any other value
     * falls to the else branch.
     */
    private var action: Int = -1

    constructor(fragment: ConnectFragment, action: Int) {
        this.fragment = fragment
        this.action = action
    }

    /**
     * Used by the nested objects and ServerSelected only, so they carry no fragment and no code.
     */
    protected constructor()

    object OnChangeServer : ConnectScreenAction()

    object OnProAnimClick : ConnectScreenAction()

    object OnConnectClick : ConnectScreenAction()

    object OnProCardClick : ConnectScreenAction()

    /** The toolbar's menu button: the settings. */
    object OnMenuClick : ConnectScreenAction()

    /**
     * The only event that carries data: the server that was picked.
     */
    class ServerSelected(val server: ServerModel) : ConnectScreenAction()

    override fun invoke() {
        when (action) {
            0 -> {
                fragment.run {
                    // Goes on only when the stored day count minus one is a multiple of three.
                    // Days 1, 4 and 7 pass, while day 2 gives 1 % 3 = 1 and stops. An unset count
                    // of 0 gives -1 % 3 = -1 in Kotlin, so it stops too.
                    if ((AppPreferences.prefs!!.getLong("RATING_DAY_COUNT", 0L) - 1L) % 3L != 0L) return@run

                    // Also needs at least two counted sessions, and neither dialog flag may be
                    // set.
                    if (AppPreferences.prefs!!.getInt("rating_sessions", 0) < 2) return@run
                    if (AppPreferences.prefs!!.getBoolean("day_1_rating_dialog_show", false)) return@run

                    if (AppPreferences.prefs!!.getBoolean("rating_dialog_show", false)) return@run

                    // The day-two session counter is reset before the card is built.
                    AppPreferences.prefs!!.edit {
                        putInt("rating_session_day_2", 0)
                    }

                    // The card is inflated from the fragment's inflater. Rating changes go to
                    // SwitchCallback with code 0, and the close button is bound to ActionSupplier
                    // with code 0.
                    val ratingDialogBinding = RatingCardBinding.inflate(fragment.layoutInflater)
                    val fragmentBinding = binding!! as ConnectBinding

                    ViewUtils.show(ratingDialogBinding.textView)
                    ViewUtils.hide(ratingDialogBinding.close)

                    (ratingDialogBinding.ratingBar as ScaleRatingBar).setOnRatingChangeListener(SwitchCallback(0, fragment, ratingDialogBinding))

                    ViewClickBinder.bindClick(ratingDialogBinding.close, ActionSupplier(0))
                }
            }
            1 -> {
                fragment.run {
                    val binding = binding!! as ConnectBinding
                    // All three ad containers are shown first; the checks below hide the adaptive
                    // one again where no banner is placed in it.
                    ViewUtils.show(binding.adFrame)
                    ViewUtils.show(binding.yandexBanner)
                    ViewUtils.show(binding.adaptiveBannerLayout)

                    // Banners are considered only when isRussian is unset and b_2.p() returns
                    // false; otherwise the containers stay as shown above.
                    if (!AppPreferences.prefs!!.getBoolean("isRussian", false) &&
                        !com.google.android.play.core.appupdate.b_2.p()
                    ) {
                        if (!AppPreferences.prefs!!.getBoolean("premium_user", false)) {
                            val act = activity
                            if (act == null || ViewUtils.isDestroyed(act)) {
                                // The adaptive container is hidden and its content swapped for a
                                // shimmer placeholder before any banner result comes back.
                                ViewUtils.hide((binding).adaptiveBannerLayout)
                                val fragmentBinding = binding
                                val shimmerBinding = ShimmerBinding.inflate(fragment.layoutInflater)
                                fragmentBinding.adaptiveBannerLayout.apply {
                                    removeAllViews()
                                    addView(shimmerBinding.root)
                                }
                                // The callback is registered before any load, so both the early
                                // report below and the banner listener can reach it.
                                AdHolder.callback = BannerCallback(fragment, 0)
                                val context = fragment.requireContext()
                                val bannerId = fragment.getString(R.string.adaptive_banner_id)

                                // A banner is already loaded: report it right away.
                                if (AdHolder.adView != null) {
                                    AdHolder.callback?.invoke(true)
                                    return
                                }
                                // A new banner is built only with a non-empty unit id and no
                                // premium flag; otherwise the callback gets false.
                                if (bannerId.isNotEmpty() &&
                                    !AppPreferences.prefs!!.getBoolean("premium_user", false)
                                ) {
                                    val view = AdView(context)
                                    val displayMetrics = context.resources.displayMetrics
                                    // The width is in dp: pixels divided by density. For example,
                                    // 1080 px at density 2.75 gives 392 dp, which sizes the
                                    // anchored adaptive banner for the current orientation.
                                    val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                                        context,
                                        (displayMetrics.widthPixels / displayMetrics.density).toInt()
                                    )
                                    view.setAdSize(adSize)
                                    view.adUnitId = bannerId
                                    view.loadAd(AdRequest.Builder().build())
                                    // The load outcome is handled by BannerListener, created with
                                    // the new view and code 0.
                                    view.adListener = BannerListener(view, 0)
                                    return
                                }
                                AdHolder.callback?.invoke(false)
                                return
                            }
                        }
                        // Reached for premium users, and when the activity is present and not
                        // destroyed: the adaptive container is hidden.
                        ViewUtils.hide((binding).adaptiveBannerLayout)
                    }
                }
            }
            // Finishes this activity and every activity below it in the same task.
            2 -> fragment.activity?.finishAffinity()
            3 -> fragment.run {
                com.facebook.appevents.i.y(this, R.id.action_connect_fragment_to_iap, null)
            }
            // Only shows the ad frame and the adaptive container; no banner is attached here.
            4 -> fragment.run {
                val binding = binding!! as ConnectBinding
                ViewUtils.show(binding.adFrame)
                ViewUtils.show(binding.adaptiveBannerLayout)
            }
            5 -> fragment.run {
                // The held banner is detached from any earlier parent first, because Android
                // refuses to add a view that already has a parent.
                if (AdHolder.adView?.getParent() != null) {
                    (AdHolder.adView?.getParent() as ViewGroup).removeView(AdHolder.adView)
                }

                AdHolder.adView?.let {
                    val fragmentBinding = binding!! as ConnectBinding
                    fragmentBinding.adaptiveBannerLayout.apply {
                        removeAllViews()
                        addView(it)
                    }
                    // The banner is placed, but its container is left hidden until another action,
                    // such as code 4, shows it.
                    ViewUtils.hide((fragmentBinding).adaptiveBannerLayout)
                }
            }
            6 -> fragment.run {
                // When isRussian is set, both ad containers are emptied and shown, and the
                // yandexBanner view is hidden.
                if (AppPreferences.prefs?.getBoolean("isRussian", false) == true) {
                    val fragmentBinding = binding!! as ConnectBinding
                    fragmentBinding.adaptiveBannerLayout.removeAllViews()
                    fragmentBinding.adFrame.removeAllViews()
                    ViewUtils.show(fragmentBinding.adaptiveBannerLayout)
                    ViewUtils.show(fragmentBinding.adFrame)
                    ViewUtils.hide((binding!! as ConnectBinding).yandexBanner)
                    if (YandexBanner.bannerView != null) {
                        binding!! as ConnectBinding
                    }

                    // The root's constraints are cloned and applied back unchanged, which re-runs
                    // the root's current constraint set.
                    val root = (binding!! as ConnectBinding).root as ConstraintLayout
                    val cs = ConstraintSet()
                    cs.clone(root)
                    cs.applyTo(root)
                } else {
                    // Otherwise this is the same detach-and-place step as code 5, using
                    // BannerAds.banner in place of AdHolder.adView.
                    if (BannerAds.banner?.getParent() != null) {
                        (BannerAds.banner?.getParent() as ViewGroup).removeView(BannerAds.banner)
                    }

                    BannerAds.banner?.let {
                        val fragmentBinding = binding!! as ConnectBinding
                        fragmentBinding.adaptiveBannerLayout.apply {
                            removeAllViews()
                            addView(it)
                        }
                        ViewUtils.hide((fragmentBinding).adaptiveBannerLayout)
                    }
                }
            }
            7 -> fragment.run {
                com.facebook.appevents.i.y(this, R.id.action_connect_fragment_to_settings_fragment, null)
            }
            8 -> fragment.run {
                // A premium user gets the already-subscribed message. Otherwise, the activity
                // check chooses between passing the purchase route id to i.y with FROM_PREMIUM set
                // to true, and showing the login warning.
                if (AppPreferences.prefs!!.getBoolean("premium_user", false)) {
                    val act = activity
                    if (act != null) {
                        ViewUtils.showMessage(act, getString(R.string.already_sub))
                    }
                } else {
                    val act = activity
                    if (act == null || ViewUtils.isDestroyed(act)) {
                        com.facebook.appevents.i.y(this, R.id.action_fragment_connect_to_iap, Bundle().apply {
                            putBoolean("FROM_PREMIUM", true)
                        })
                    } else {
                        val act2 = activity
                        if (act2 != null) {
                            ViewUtils.showMessage(act2, getString(R.string.lblLoginWarning))
                        }
                    }
                }
            }
            // viewLifecycleOwner may only be read while the fragment has a view, so this code must
            // run after the view is created.
            9 -> fragment.run {
                activity?.let {
                    val viewModel = viewModel
                    val callback = ConnectFragmentCallback(it, fragment)
                    // The taps never complete, so this collection lasts until the view is
                    // destroyed, and callback runs on an IO thread.
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        viewModel.eventFlow.collect { value -> callback(value) }
                    }
                }
            }
            // Takes the same steps as code 8.
            10 -> fragment.run {
                if (AppPreferences.prefs!!.getBoolean("premium_user", false)) {
                    val act = activity
                    if (act != null) {
                        ViewUtils.showMessage(act, getString(R.string.already_sub))
                    }
                } else {
                    val act = activity
                    if (act == null || ViewUtils.isDestroyed(act)) {
                        com.facebook.appevents.i.y(this, R.id.action_fragment_connect_to_iap, Bundle().apply {
                            putBoolean("FROM_PREMIUM", true)
                        })
                    } else {
                        val act2 = activity
                        if (act2 != null) {
                            ViewUtils.showMessage(act2, getString(R.string.lblLoginWarning))
                        }
                    }
                }
            }
            // The cancel runs on the view model's scope, so it still completes if the fragment's
            // view is gone.
            11 -> fragment.viewModel.viewModelScope.launch(Dispatchers.IO) {
                fragment.viewModel.cancelJobs()
            }
            // Code 12 deliberately does nothing.
            12 -> Unit
            else -> fragment.run {
                // Reached by the event kinds' -1 and by any code above 12. When premium is set or
                // b_2.p() is true, a new code-1 action goes to ViewUtils.runWhenReady. Otherwise,
                // ViewPostRunnable with code 0 is posted to the view's queue and runs later on the
                // main thread. Nothing happens without an activity.
                activity?.let { act ->
                    if (AppPreferences.prefs!!.getBoolean("premium_user", false) ||
                        com.google.android.play.core.appupdate.b_2.p()
                    ) {
                        ViewUtils.runWhenReady(fragment, ConnectScreenAction(fragment, 1))
                    } else {
                        view?.post(ViewPostRunnable(fragment, act, 0))
                    }
                }
            }
        }
    }
}
