/*
 * Dispatches a no-argument click callback to one of seventeen branches chosen by kind, casting
 * binding and slot to whatever types that branch expects. The branches cover ad loading for the
 * connection report, language and success screens, feedback submission, country and server
 * selection, refreshing the server list, expanding rows, toggling per-app exclusion, and dialog
 * confirmations that pair running a task with dismissing a sheet or dialog. Several branches
 * install callbacks such as NativeAds.loadCallback before they start an ad request, so the
 * callback is already registered when a result is reported. If a kind is paired with the wrong
 * objects, the first cast throws ClassCastException. Any kind outside 0 to 15 takes the final
 * branch.
 */
package app.report.ui

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.flags.AdFlags
import app.adflow.YandexNativeAds
import ads.NativeAdStore
import ads.NativeAds
import app.config.AdConfig
import app.connection.success.SuccessAdsTask
import utils.gone
import extensions.runSafely as runInFragment
import extensions.show
import language.LanguageSelectionLambda
import adapter.CountryAdapter as CountrySheetAdapter
import app.runnable.AppPreferences
import app.selector.AppViewHolder
import app.server.ServerModel
import app.serverlist.CountryAdapter
import app.serverlist.CountryViewHolder
import app.servers.ServerPageAction
import app.servers.ServerPageFragment
import app.splash.SplashNavigationAction
import app.tasks.ActionTask
import app.dialogs.SheetDialog
import app.ui.binding.BannerScreenBinding
import app.ui.binding.FragmentLanguageBinding
import app.ui.binding.NativeAdViewBinding
import app.ui.binding.ServersListBinding
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.button.MaterialButton
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto.FeedbackModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.AppInfo
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.CountryModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.res_models.OperationResult
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connection_report_fragment.ConnectionReportFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.feedback_fragment.FeedBackFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.languages_fragment.LanguageFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.server_location_fragment.ServersFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.splash_fragment.SplashFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.successfull_connection_fragment.ConnectionSuccessFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.vpn_application.ApplicationClass

/** Click callbacks of several screens, selected by [kind]. */
class ClickAction(
    val kind: Int,
    val binding: Any?,
    val slot: Any?,
) : () -> Unit {

    /**
     * The instance holds no state beyond its three constructor values, and each call re-reads
     * preferences and the global ad holders. The suppression covers the unchecked casts to List in
     * kind 5 and to a function type in kind 13.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                // Here slot is a view that ResultAction kind 0 later posts a runnable to, and
                // binding is the report fragment.
                val localBinding = slot as View
                // The callback is registered before either ad path starts, so whatever invokes
                // NativeAds.loadCallback reaches ResultAction kind 0. It is also set on the
                // premium path, which calls loadNativeAd directly instead of requesting an ad.
                NativeAds.loadCallback = ResultAction(0, localBinding, binding as ConnectionReportFragment)
                // The !! throws if AppPreferences.sharedPreferences has not been set. A missing
                // premium_user key counts as not premium.
                if (AppPreferences.sharedPreferences!!.getBoolean("premium_user", false)) {
                    (binding as ConnectionReportFragment).loadNativeAd()
                } else {
                    (binding as ConnectionReportFragment).apply {
                        // The request is skipped while the fragment is detached, because
                        // requireActivity would throw.
                        if (activity != null) {
                            // A null preferences object and a missing key both select the
                            // NativeAds path.
                            if (AppPreferences.sharedPreferences?.getBoolean("isRussian", false) == true)
                                YandexNativeAds.showAd(requireActivity(), getString(R.string.yandex_Connected_report))
                            else
                                NativeAds.loadNative(requireActivity(), getString(R.string.nat_connection_Report))
                        }

                    }
                }
            }
            1 -> {
                (binding as FeedBackFragment).submitFeedback(slot as FeedbackModel)
            }
            2 -> {
                val localSlot = slot as CountryModel
                (binding as CountrySheetAdapter).onCountryClick(localSlot)
            }
            // Both ad paths have their callback installed before anything is shown:
            // AdFlags.callback for the interstitial and NativeAds.loadCallback for the native ad,
            // using LanguageSelectionLambda instances told apart by 1 and 2.
            3 -> {
                val fragment = binding as LanguageFragment
                AdFlags.callback = LanguageSelectionLambda(fragment, 1)
                NativeAds.loadCallback = LanguageSelectionLambda(fragment, 2)
                val isRussian = AppPreferences.sharedPreferences?.getBoolean("isRussian", false) == true
                // slot must be a FragmentActivity. It supplies the ad unit string and hosts the
                // interstitial, while YandexNativeAds.showAd is given the fragment's own activity.
                val activity = slot as FragmentActivity
                if (isRussian) {
                    (fragment.binding as FragmentLanguageBinding).shimmerContainerSetting.show()
                    val hostActivity = fragment.requireActivity()
                    val isRead = activity.getString(R.string.yandex_Language)
                    YandexNativeAds.showAd(hostActivity, isRead)
                } else
                    AdFlags.showInter(activity, AdConfig.languageInterstitial)
            }
            4 -> {
                val localSlot = slot as FeedbackModel
                (binding as ServersFragment).submitFeedback(localSlot)
            }
            5 -> {
                // The pull-to-refresh spinner is stopped first, so it clears whether or not usable
                // data arrived.
                val page = binding as ServerPageFragment
                (page.binding as ServersListBinding).swipeRefreshLayout.isRefreshing = false
                // A result that is not OperationResult.Success throws ClassCastException here. A
                // Success carrying null goes to the runInFragment branch below.
                val data = (slot as OperationResult.Success<*>).data as Triple<*, *, *>?
                if (data != null) {
                    val rec = (page.binding as ServersListBinding).recycler
                    // Each page key takes one element of the triple: All uses first, Stream uses
                    // second and Game uses third. Any other key leaves the adapter's list
                    // unchanged, but the adapter is still reattached below.
                    when (page.key) {
                        "All" -> {
                            page.pagerAdapter.let { pageAdapter ->
                                val servers = data.first as List<CountryModel>
                                pageAdapter.servers = servers
                                pageAdapter.notifyDataSetChanged()
                                // setEmpty receives true when the chosen element is an empty list,
                                // for example zero servers in the Game element.
                                page.setEmpty(servers.isEmpty())
                            }
                        }

                        "Game" -> {
                            page.pagerAdapter.let { pageAdapter ->
                                val servers = data.third as List<CountryModel>
                                pageAdapter.servers = servers
                                pageAdapter.notifyDataSetChanged()
                                page.setEmpty(servers.isEmpty())
                            }
                        }

                        "Stream" -> {
                            page.pagerAdapter.let { pageAdapter ->
                                val servers = data.second as List<CountryModel>
                                pageAdapter.servers = servers
                                pageAdapter.notifyDataSetChanged()
                                page.setEmpty(servers.isEmpty())
                            }
                        }
                    }
                    // The adapter and a new LinearLayoutManager are set on every non-null result,
                    // replacing any earlier layout manager.
                    rec.adapter = page.pagerAdapter
                    rec.layoutManager = LinearLayoutManager(rec.context)
                } else {
                    // A null payload is handed to ServerPageAction kind 5 through runInFragment,
                    // and the list is left as it was.
                    page.runInFragment(ServerPageAction(page, 5))
                }
            }
            6 -> {
                (binding as CountryViewHolder).apply {
                    val localSlot = slot as CountryAdapter
                    // The adapter's expandedPosition keeps at most one row expanded. NO_POSITION
                    // means no row is expanded.
                    val expandedPosition = localSlot.expandedPosition
                    // Tapping the row that is already expanded collapses it.
                    if (layoutPosition == expandedPosition) {
                        localSlot.expandedPosition = RecyclerView.NO_POSITION
                        localSlot.notifyItemChanged(layoutPosition)
                    } else if (expandedPosition == RecyclerView.NO_POSITION) {
                        localSlot.expandedPosition = layoutPosition
                        localSlot.notifyItemChanged(layoutPosition)
                    } else {
                        // Another row is open. For example, with row 2 expanded and row 5 tapped,
                        // expandedPosition is cleared and row 2 is refreshed, then
                        // expandedPosition becomes 5 and row 5 is refreshed.
                        localSlot.expandedPosition = RecyclerView.NO_POSITION
                        localSlot.notifyItemChanged(expandedPosition)
                        localSlot.expandedPosition = layoutPosition
                        localSlot.notifyItemChanged(localSlot.expandedPosition)
                    }
                }
            }
            7 -> {
                val localSlot = slot as ServerModel
                (binding as CountrySheetAdapter).onServerClick(localSlot)
            }
            // When the application or its appOpenManager is null, nothing happens, including no
            // navigation. Otherwise SplashNavigationAction kind 3 is passed to showAdIfAvailable.
            8 -> {
                (binding as ApplicationClass?)?.let { myApplication ->
                    myApplication.appOpenManager?.let { appOpenManager ->
                        appOpenManager.showAdIfAvailable(
                            SplashNavigationAction(
                                slot as SplashFragment,
                                3
                            )
                        )
                    }
                }
            }
            9 -> {
                (binding as AppViewHolder).apply {
                    val info = slot as AppInfo
                    // The package is toggled in the stored disabled-app set. These !! calls throw
                    // if packageName or disabledApps() is null.
                    val appHidden = AppPreferences.disabledApps()?.contains(info.packageName!!)!!
                    if (appHidden) {
                        val packageName = info.packageName!!
                        val appsList = AppPreferences.disabledApps()
                        if (appsList != null && appsList.contains(packageName)) {
                            appsList.remove(packageName)
                        }
                        // A new set instance is written under disabled_app, not the object
                        // returned by disabledApps().
                        val appSet = appsList?.toMutableSet()!!
                        AppPreferences.sharedPreferences?.let { prefs ->
                            val editor = prefs.edit()
                            editor.putStringSet("disabled_app", appSet)
                            editor.apply()
                        }
                        // The row model at layoutPosition is updated to match the stored set
                        // before onAppChanged runs.
                        adapter.apps[layoutPosition].appHidden = false
                    } else {
                        val packageName = info.packageName!!
                        val appsList = AppPreferences.disabledApps()
                        // The package is added. If disabledApps() returns null, the !! on the next
                        // line throws before anything is saved.
                        appsList?.add(packageName)
                        val appSet = appsList?.toMutableSet()!!
                        AppPreferences.sharedPreferences?.let { prefs ->
                            val editor = prefs.edit()
                            editor.putStringSet("disabled_app", appSet)
                            editor.apply()
                        }
                        adapter.apps[layoutPosition].appHidden = true
                    }
                    // This runs on both paths, after the row flag and the preferences have been
                    // updated.
                    adapter.onAppChanged()
                }
            }
            10 -> {
                val isRussian = AppPreferences.sharedPreferences?.getBoolean("isRussian", false) == true
                val screenBinding = binding as BannerScreenBinding
                // On the isRussian path the native container is emptied and hidden and
                // yandexBanner is shown. No native ad is bound.
                if (isRussian) {
                    screenBinding.apply {
                        adContainer.removeAllViews()
                        adContainer.gone()
                        yandexBanner.show()

                    }
                } else {
                    // With no stored native ad nothing changes, so adContainer keeps whatever
                    // state it had.
                    NativeAdStore.nativeAd?.let { ad ->

                        screenBinding.adContainer.show()
                        // The layout is inflated with a null parent and later added to
                        // adContainer. Here slot must be a ConnectionSuccessFragment.
                        val inflater =
                            (slot as ConnectionSuccessFragment).layoutInflater.inflate(
                                R.layout.ad_unified_it,
                                null,
                                false
                            )
                        // Locate the views by their IDs
                        val icon = inflater.findViewById<ImageView>(R.id.ad_app_icon)
                        val body = inflater.findViewById<TextView>(R.id.ad_body)
                        val callToAction =
                            inflater.findViewById<MaterialButton>(R.id.ad_call_to_action)
                        val headline = inflater.findViewById<TextView>(R.id.ad_headline)
                        val mediaView = inflater.findViewById<CardView>(R.id.ad_media)
                        val stars = inflater.findViewById<TextView>(R.id.ad_stars)

                        // This fails early, naming the first missing view found in the order icon,
                        // body, call to action, headline, media, stars.
                        if (icon == null || body == null || callToAction == null || headline == null || mediaView == null || stars == null) {
                            throw NullPointerException(
                                "Missing required view with ID: ${
                                    inflater.resources.getResourceName(
                                        if (icon == null) R.id.ad_app_icon else if (body == null) R.id.ad_body else if (callToAction == null) R.id.ad_call_to_action else if (headline == null) R.id.ad_headline else if (mediaView == null) R.id.ad_media else R.id.ad_stars
                                    )
                                }"
                            )
                        }
                        // The inflated layout's root must be a NativeAdView, otherwise this cast
                        // throws.
                        val adView = inflater as NativeAdView
                        val inf = NativeAdViewBinding(
                            adView,
                            icon,
                            body,
                            callToAction,
                            headline,
                            2
                        )
                        // Bind the views to the native ad
                        inf.apply {
                            // The asset views are registered on the NativeAdView before
                            // setNativeAd is called below.
                            adView.headlineView = headline
                            adView.bodyView = body
                            adView.callToActionView = callToAction
                            adView.iconView = icon

                            headline.text = ad.headline

                            // A new MediaView is created on each bind and put inside the CardView
                            // placeholder, replacing any earlier child. Without media content the
                            // placeholder stays as inflated.
                            ad.mediaContent?.let { content ->
                                val media = MediaView(adView.context)
                                mediaView.removeAllViews()
                                mediaView.addView(media)
                                adView.mediaView = media
                                media.setMediaContent(content)
                            }

                            // A missing body or call to action becomes INVISIBLE and keeps its
                            // space, whereas a missing icon below becomes GONE and collapses.
                            if (ad.body == null) {
                                body.visibility = View.INVISIBLE
                            } else {
                                body.visibility = View.VISIBLE
                                body.text = ad.body
                            }

                            if (ad.callToAction == null) {
                                callToAction.visibility = View.INVISIBLE
                            } else {
                                callToAction.visibility = View.VISIBLE
                                callToAction.text = ad.callToAction
                            }

                            if (ad.icon == null) {
                                icon.visibility = View.GONE
                            } else {
                                icon.setImageDrawable(ad.icon?.drawable)
                                icon.visibility = View.VISIBLE
                            }
                            // This is called after every asset view has been filled and
                            // registered.
                            adView.setNativeAd(ad)
                            val cardView = screenBinding.adContainer
                            // Any earlier ad view is removed, so the container holds only this
                            // one.
                            cardView.removeAllViews()
                            cardView.addView(adView)
                            // The integer division happens before the multiplication. At 480 dpi
                            // this gives 480/160*8 = 24 px, and at 420 dpi it gives 2*8 = 16 px.
                            val width = screenBinding.root.context.resources.displayMetrics.densityDpi/160*8
                            cardView.setRadius(width.toFloat())
                            // The same rounding applies here: 480 dpi gives a 6 px margin on each
                            // side.
                            val margin = cardView.context.resources.displayMetrics.densityDpi/160*2
                            val params = cardView.layoutParams
                            // Margins are set only when the container's layout params support
                            // them.
                            if (params is ViewGroup.MarginLayoutParams) {
                                params.setMargins(margin, margin, margin, margin)
                                cardView.requestLayout()
                            }
                        }
                    }
                }


            }
            // The dialog is dismissed before the task runs.
            11 -> {
                (binding as Dialog).dismiss()
                (slot as SuccessAdsTask).invoke()
            }
            // The task runs before the sheet is dismissed, and kinds 13 and 14 keep the same
            // order.
            12 -> {
                (binding as ActionTask).invoke()
                (slot as SheetDialog).dismiss()
            }
            13 -> {
                (binding as () -> Unit).invoke()
                (slot as SheetDialog).dismiss()
            }
            14 -> {
                (binding as SuccessAdsTask).invoke()
                (slot as SheetDialog).dismiss()
            }
            // finishAffinity closes this activity and any below it in the same task.
            15 -> {
                (binding as SheetDialog).dismiss()
                (slot as FragmentActivity).finishAffinity()
            }
            else -> {
                (binding as SplashNavigationAction).invoke()
                (slot as Dialog).dismiss()
            }
        }
    }
}
