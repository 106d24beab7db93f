/*
 * Shows the server list, offers a server picker dialog, and shows a banner ad to users who are not
 * premium. Each successful servers emission flattens the groups into ServerInfo rows for a new
 * ServersAdapter, with the first group object placed in front when FASTEST_SERVER allows it. The
 * banner state lives in BannerAds and is shared across instances. cachedAd marks a loaded banner
 * and isLoading blocks a second load. onDestroy clears cachedAd. Picking a server in the dialog
 * selects it and replaces the container with a new FragmentMain.
 */
package com.valtavo.gravity.ui.main.main_

import adapters.ServersAdapter
import ads.BannerAdListener
import ads.BannerAds
import common.AppGlobals as AnalyticsHolder
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import helpers.BundleUtils as Bundles
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.valtavo.gravity.R
import com.valtavo.gravity.ui.main.FragmentMain
import com.valtavo.gravity.model.ServersResponse
import com.valtavo.gravity.viewmodels.ServersViewModel
import databinding.FragmentServersBinding
import prefs.AppPreferences as AppPrefs
import utils.AppUtils
import utils.ViewCallbacks

class FragmentServers : BaseFragment(2) {

    /**
     * Kept for the whole fragment instance, beyond onDestroyView, so the same root and
     * RecyclerView come back on re-creation.
     */
    private val binding: FragmentServersBinding by lazy { FragmentServersBinding.inflate(layoutInflater) }

    private val serversViewModel: ServersViewModel by activityViewModels()
    private var serverAdapter: ServersAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val firebaseBundleAnalytics = Bundles.of("servers_screen", "servers_screen")
        AnalyticsHolder.firebaseAnalytics.logEvent("servers_screen", firebaseBundleAnalytics)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    /**
     * Dropping the shared cached banner makes the next screen instance start a new load.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (BannerAds.cachedAd != null) {
            BannerAds.cachedAd = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding outlives the view, so the adapter is detached here. Otherwise the kept
        // RecyclerView would hold an adapter built with this fragment and its context.
        binding.recyclerView.adapter = null
        // Does nothing when no callback is registered.
        ViewCallbacks.onViewDestroyed?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Failed responses are ignored, and the list last shown stays as it was.
        serversViewModel.serverRepository.serversLiveData.observe(viewLifecycleOwner) { response ->
            if (response?.isSuccess != true) {
                return@observe
            }

            @Suppress("UNCHECKED_CAST")
            val serversList =
                response.data as ArrayList<ServersResponse.Servers>

            // Keeps group order. Groups of 2 and 3 servers give 5 entries. Unlike the search
            // screen, no protocol filter is applied here.
            val serverList: ArrayList<ServersResponse.Servers.ServerInfo> = ArrayList()

            for (item in serversList) {
                serverList.addAll(item.serverList)
            }

            val listItems: ArrayList<Any> = ArrayList()

            // Prepends the first group object itself, not a ServerInfo. This happens only when the
            // preference is true or missing and at least one group exists.
            if (AppPrefs.preferences?.getBoolean("FASTEST_SERVER", true) == true && serversList.isNotEmpty()) {
                listItems.add(serversList[0])
            }

            // With 2 groups of 3 servers and the flag on, the adapter gets 7 items: one Servers
            // object at index 0, then 6 ServerInfo rows.
            listItems.addAll(serverList)

            // A new adapter replaces the old one on every successful emission.
            serverAdapter = ServersAdapter(
                listItems, requireContext(), serversViewModel, this@FragmentServers
            )
            binding.recyclerView.adapter = serverAdapter
        }

        AppUtils.onClick(binding.closeBtn) { findNavController().popBackStack() }

        AppUtils.onClick(binding.mainddd) { showDialog() }

        // The premium action carries no arguments.
        AppUtils.onClick(binding.pramium) {
            findNavController().navigate(FragmentServersDirections.actionServersPremium())
        }

        // Premium users get no banner, and efr keeps its layout visibility.
        if (!AppUtils.isPremium()) {
            val efdr = requireContext()
            val adString = getString(R.string.banner_ad_resp)

            // Only success changes visibility. false leaves efr as the layout set it.
            val onAdLoaded: (Boolean) -> Unit = { success ->
                if (success) binding.efr.visibility = View.VISIBLE
            }

            // Reuses an already loaded banner, otherwise starts a single adaptive banner load
            if (BannerAds.cachedAd != null) {
                // A cached banner counts as already loaded, so this only makes the container
                // visible.
                onAdLoaded(true)
            } else if (AppUtils.isNetworkAvailable(efdr) && adString.isNotEmpty()) {
                // This shared flag stops a second load from starting while one is in flight. It is
                // not reset here.
                if (!BannerAds.isLoading) {
                    BannerAds.isLoading = true
                    val adView = AdView(efdr)
                    adView.setAdUnitId(adString)
                    val windowManager = efdr.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    // API 30 and above read the display from the context. Older versions use the
                    // WindowManager default display.
                    val display: Display? = if (Build.VERSION.SDK_INT >= 30) {
                        efdr.display
                    } else {
                        windowManager.defaultDisplay
                    }
                    val metrics = DisplayMetrics()
                    // getRealMetrics gives the full display size, not only the app window.
                    display!!.getRealMetrics(metrics)
                    // The width is converted to dp. With 1080px at density 2.75 the adaptive
                    // banner is sized for 392 dp.
                    val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        efdr, (metrics.widthPixels / metrics.density).toInt()
                    )
                    adView.setAdSize(adSize)
                    adView.loadAd(AdRequest.Builder().build())
                    adView.adListener = BannerAdListener(onAdLoaded, adView)
                }
            } else {
                // No network or an empty ad unit id counts as failure.
                onAdLoaded(false)
            }

        }
    }

    fun showDialog() {
        with(binding) {
            // Returns without a dialog when the fragment has no context.
            val con = context ?: return

            // The dialog is 90% of the screen width, so 1080px gives 972px.
            val width = resources.displayMetrics.widthPixels
            val dimenWidth = (width * 0.90).toInt()

            val onItemClick: (ServersResponse.Servers?, ServersResponse.Servers.ServerInfo?) -> Unit =
                { _, serverInfo ->
                    if (serverInfo != null) {
                        AppUtils.selectServer(serverInfo)
                        // commit() schedules the replacement rather than running it immediately.
                        // The new FragmentMain goes into fragmtcontainer under the tag
                        // "fragmentMain".
                        parentFragmentManager.beginTransaction().replace(
                            R.id.fragmtcontainer, FragmentMain(), "fragmentMain"
                        ).commit()
                    }
                }

            // The context must be a ContextWrapper, otherwise this cast throws.
            AppUtils.showServersDialog(con as ContextWrapper, dimenWidth, onItemClick)

        }
    }
}
