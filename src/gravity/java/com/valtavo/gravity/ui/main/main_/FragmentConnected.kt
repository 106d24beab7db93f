/*
 * Runs the screen shown while the tunnel is connected. It shows the selected server and traffic
 * figures and, for non-premium users, a native ad plus extra-time offers backed by rewarded and
 * interstitial ads. Between onResume and onPause it registers with ServiceTracker and with a local
 * "connectionState" broadcast, and those callbacks update the views. The ad load paths share
 * static state in the ad managers: a cached ad and a loading flag, which stop duplicate requests.
 * Each load posts a timeout runnable on a main-thread handler that the cancel methods remove.
 * onDestroyView cancels them and runs any pending dialog-dismiss callback before the view goes
 * away.
 */
package com.valtavo.gravity.ui.main.main_

import ads.ActionHandler
import ads.NativeAdListener as AdListenerImpl
import ads.AdState
import ads.InterstitialAdManager as InterstitialAdState
import ads.InterstitialLoadCallback
import ads.NativeAdManager as NativeAdState
import ads.NativeAdManager as Notices
import ads.OnAdLoaded
import ads.RewardedLoadCallback
import common.AppGlobals as FirebaseHolder
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.navArgs
import state.AppState
import utils.AppUtils
import utils.DialogDismiss
import utils.DismissAction as DismissCallback
import adlisteners.NativeAdLoadedListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.valtavo.gravity.ui.ActivityMain
import connected.AdStatusCollector
import connected.AdWaitRunnable
import connected.BackCallback
import connected.ConnectedAction
import connected.FragmentConnectedArgs
import connected.NativeAdHolder
import connected.StatusCollector
import databinding.FragmentConnectedBinding
import de.blinkt.openvpn.core.OpenVPNService
import listeners.DialogButtonAction as DialogClick
import helpers.BundleUtils as EventBundles
import kotlinx.coroutines.launch
import prefs.AppPreferences as AppPrefs
import receivers.ConnectionReceiver
import tasks.TimeUpdateRunnable
import views.ViewFinder as Views
import vpn.ServiceStateListener
import vpn.ServiceStateNotifier
import vpn.ServiceTracker
import com.valtavo.gravity.R

class FragmentConnected : Fragment(), ServiceStateListener, ServiceStateNotifier {
  /**
   * Built on first read; onCreateView's read creates it, so the binding must not be read before
   * the fragment has a context.
   */
  private val bindingLazy: Lazy<Any> = lazy(ConnectedAction(this, 0))

  val binding: FragmentConnectedBinding
    get() = bindingLazy.value as FragmentConnectedBinding

  var isPremium: Boolean = false

  var dialog: AlertDialog? = null

  /**
   * The premium flag is read from these navigation arguments in onCreate.
   */
  private val args by navArgs<FragmentConnectedArgs>()
  lateinit var mainActivity: ActivityMain

  /**
   * Lazily yields the back callback that onViewCreated adds to the activity dispatcher and
   * onDestroy removes.
   */
  private val statusObserver: Lazy<Any> = lazy(ConnectedAction(this, 7))
  private val connectionReceiver = ConnectionReceiver(this, 1)


  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The cast throws if the fragment is hosted by any activity other than ActivityMain.
    mainActivity = context as ActivityMain
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    isPremium = args.isPremium
    val bundle = EventBundles.create("connected_screen", "connected_screen")
    FirebaseHolder.firebaseAnalytics.logEvent("connected_screen", bundle)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
  ): View {
    return binding.root
  }

  override fun onDestroy() {
    super.onDestroy()
    // Drops the shared native ad so the next screen does not reuse a view already bound to it.
    if (NativeAdState.nativeAd != null) NativeAdState.nativeAd = null
    (statusObserver.value as BackCallback).remove()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    AppState.resumed = false
    // Closes any extra-time dialog that showDialog left registered, then stops both ad timeouts so
    // they cannot run against a view that no longer exists.
    AppState.dismissCallback?.invoke()
    cancelRewardAd()
    cancelInterstitialAd()
  }

  override fun onPause() {
    super.onPause()
    ServiceTracker.unregister(this)
    // The listener list is changed under the ServiceTracker class lock, the same lock onResume
    // takes when adding, so concurrent readers never see a half-updated list.
    synchronized(ServiceTracker::class.java) { ServiceTracker.listeners.remove(this) }
    activity?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(connectionReceiver) }
  }

  override fun onResume() {
    super.onResume()
    ServiceTracker.register(this)
    // Mirrors onPause exactly, so each resume adds one registration and each pause removes it.
    synchronized(ServiceTracker::class.java) { ServiceTracker.listeners.add(this) }
    activity?.let {
      LocalBroadcastManager.getInstance(it).registerReceiver(connectionReceiver, IntentFilter("connectionState"))
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    lifecycleScope.launch(block = StatusCollector(this, null))
    AppUtils.show(binding.connectedGroup)
    // Premium users get only the premium group and skip every ad path below.
    if (!AppUtils.isPremiumUser()) {
      activity?.let { lifecycleScope.launch(block = AdStatusCollector(this, it, null)) }
      // A native ad is requested only with a network connection and when OpenVPNService.N is true;
      // otherwise the ad container is shown only if no ad is cached.
      if (AppUtils.isNetworkAvailable(mainActivity) && OpenVPNService.N) {
        Notices.load(mainActivity, getString(R.string.native_main_preload))
        if (NativeAdState.nativeAd == null) {
          val adUnitId = getString(R.string.native_connected)
          val onLoaded = NativeAdHolder(this, 0)
          if (NativeAdState.nativeAd != null) {
            onLoaded.invoke(true)
          } else if (!NativeAdState.loading) {
            NativeAdState.loading = true
            val builder = AdLoader.Builder(mainActivity, adUnitId)
            builder.forNativeAd(NativeAdLoadedListener(5))
            // In the ads library, placement 1 is the top-right AdChoices corner constant.
            val options = NativeAdOptions.Builder().setAdChoicesPlacement(1).build()
            builder.withNativeAdOptions(options)
            val loader = builder.withAdListener(AdListenerImpl(0, onLoaded)).build()
            loader.loadAd(AdRequest.Builder().build())
          }
        } else if (isAdded) {
          // With an ad already cached it is shown at once, but only while the fragment is still
          // added.
          showNativeAd()
        }
      } else if (NativeAdState.nativeAd == null) AppUtils.show(binding.adContainer)
    } else {
      AppUtils.show(binding.premiumGroup)
    }
    if (OpenVPNService.N) {
      val server = AppUtils.getSelectedServer()
      server?.let {
        val n = binding
        n.serverText.setText(server.serverName)
        // When FASTEST_SERVER is missing it counts as true, so the label shows the fastest-server
        // text instead of the location name.
        val fastest = AppPrefs.prefs?.getBoolean("FASTEST_SERVER", true) ?: true
        val name =
            if (fastest) getString(R.string.fastest_server) else server.locationName
        n.locationText.setText(name)
        AppUtils.loadFlag(n.flagImage,
            server.flag)
      }
    }
    AppUtils.setOnClick(binding.rewardButton, ConnectedAction(this, 2))
    AppUtils.setOnClick(binding.extraTimeButton, ConnectedAction(this, 3))
    // Tied to the view lifecycle owner, so the dispatcher also drops it when the view is
    // destroyed.
    mainActivity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, statusObserver.value as BackCallback)
    AppUtils.setOnClick(binding.backButton, ConnectedAction(this, 8))
    AppUtils.setOnClick(binding.disconnectButton, ConnectedAction(this, 9))
    AppUtils.setOnClick(binding.premiumButton, ConnectedAction(this, 10))
    AppUtils.setOnClick(binding.serversButton, ConnectedAction(this, 11))
    AppUtils.setOnClick(binding.shareButton, ConnectedAction(this, 12))
    AppUtils.setOnClick(binding.settingsButton, ConnectedAction(this, 13))
  }

  override fun onTimeUpdate(
    connectedSince: Long,
    totalBytesIn: Long,
    totalBytesOut: Long,
    currentRate: Long,
  ) {
    // Only the outgoing total and the current rate are formatted here.
    val bWriteOnly = OpenVPNService.humanReadableByteCount(totalBytesOut,
        true,
        resources)
    val bReadOnly =
        OpenVPNService.humanReadableByteCount(currentRate, true, resources)
    // Views are updated through runOnUiThread, so this callback can be called from any thread;
    // once detached, activity is null and the update is skipped.
    activity?.runOnUiThread(TimeUpdateRunnable(this, bReadOnly, bWriteOnly, 9))
  }

  /**
   * Does nothing without a cached ad. Each required view is checked in turn, and missingId follows
   * the one being checked, so the exception names the first view the layout lacks.
   */
  fun showNativeAd() {
    val b = binding
    val nativeAd = NativeAdState.nativeAd
    if (nativeAd != null) {
      val adLayout = layoutInflater.inflate(R.layout.native_ad_connected, null, false)
      var missingId = R.id.native_cta
      val callToAction = Views.find(R.id.native_cta, adLayout) as AppCompatButton?
      if (callToAction != null) {
        missingId = R.id.card_media
        if ((Views.find(R.id.card_media, adLayout) as CardView?) != null) {
          missingId = R.id.img_icon
          val icon = Views.find(R.id.img_icon, adLayout) as ImageView?
          if (icon != null) {
            missingId = R.id.tv_ad_label
            if ((Views.find(R.id.tv_ad_label, adLayout) as TextView?) != null) {
              missingId = R.id.tv_body
              val body = Views.find(R.id.tv_body, adLayout) as TextView?
              if (body != null) {
                missingId = R.id.tv_headline
                val headline = Views.find(R.id.tv_headline, adLayout) as TextView?
                if (headline != null) {
                  val root = adLayout as NativeAdView
                  root.headlineView = headline
                  root.bodyView = body
                  root.callToActionView = callToAction
                  root.iconView = icon
                  headline.text = nativeAd.headline
                  if (nativeAd.body == null) {
                    // INVISIBLE keeps the body's space in the layout, while a missing icon below
                    // uses GONE and gives up its space.
                    body.visibility = View.INVISIBLE
                  } else {
                    body.visibility = View.VISIBLE
                    body.text = nativeAd.body
                  }
                  if (nativeAd.callToAction == null) {
                    callToAction.visibility = View.INVISIBLE
                  } else {
                    callToAction.visibility = View.VISIBLE
                    callToAction.text = nativeAd.callToAction
                  }
                  if (nativeAd.icon == null) {
                    icon.visibility = View.GONE
                  } else {
                    icon.setImageDrawable(nativeAd.icon?.drawable)
                    icon.visibility = View.VISIBLE
                  }
                  root.setNativeAd(nativeAd)
                  // Any previously shown ad view is removed first, so the container holds at most
                  // one ad.
                  b.adContainer.removeAllViews()
                  val container = b.adContainer
                  container.addView(root)
                  AppUtils.showAdContainer(container)
                  return
                }
              }
            }
          }
        }
      }
      val resourceName = adLayout.resources.getResourceName(missingId)
      throw NullPointerException("Missing required view with ID: $resourceName")
    }
  }

  /**
   * Pro users drop any cached rewarded ad, a cached ad is reported as loaded at once, and
   * otherwise a load starts unless one is already running. In every case the reward timeout is
   * posted on a fresh main handler, stored so cancelRewardAd can remove it.
   */
  fun loadRewardedAd() {
    val bundle = EventBundles.create("video_reward", "video_reward")
    FirebaseHolder.firebaseAnalytics.logEvent("video_reward", bundle)
    val context = binding.root.context
    val adUnitId = getString(R.string.rewarded_extra_time)
    val onLoaded = OnAdLoaded(0)
    val isPro = AppPrefs.prefs?.getBoolean("IS_PRO", false) ?: false
    if (isPro) {
      AdState.rewardedAd = null
    } else if (AdState.rewardedAd != null) {
      onLoaded.invoke(true)
    } else if (!AdState.loading) {
      AdState.loading = true
      RewardedAd.load(context, adUnitId, AdManagerAdRequest.Builder().build(), RewardedLoadCallback(onLoaded))
    }
    Handler(Looper.getMainLooper()).also { handler = it }.post(rewardTimeout)
  }

  fun loadInterstitialAd() {
    val bundle = EventBundles.create("extra_time", "extra_time")
    FirebaseHolder.firebaseAnalytics.logEvent("extra_time", bundle)
    val hostActivity = requireActivity()
    val adUnitId = getString(R.string.inters_extra_time)
    val onLoaded = ActionHandler(1)
    // A new interstitial is requested only if none is cached, none is loading and the network is
    // up; the timeout is posted regardless.
    if (InterstitialAdState.interstitialAd == null && !InterstitialAdState.loading &&
        AppUtils.isNetworkAvailable(hostActivity)) {
      InterstitialAdState.loading = true
      InterstitialAd.load(hostActivity, adUnitId, AdRequest.Builder().build(), InterstitialLoadCallback(onLoaded))
    }
    Handler(Looper.getMainLooper()).also { interstitialHandler = it }.post(interstitialTimeout)
  }

  var handler: Handler? = null
  var interstitialHandler: Handler? = null
  /**
   * Shared by both ad waits, and reset to 0 by either cancel method.
   */
  var retryCount = 0

  private val rewardTimeout = AdWaitRunnable(this, 0)

  private val interstitialTimeout = AdWaitRunnable(this, 1)

  fun cancelRewardAd() {
    // Dismiss errors are dropped so the handler cleanup below still runs.
    try {
      dialog?.dismiss()
    } catch (_: Exception) {}
    dialog = null
    handler?.removeCallbacks(rewardTimeout)
    handler = null
    retryCount = 0
  }

  fun cancelInterstitialAd() {
    try {
      dialog?.dismiss()
    } catch (_: Exception) {}
    dialog = null
    interstitialHandler?.removeCallbacks(interstitialTimeout)
    interstitialHandler = null
    retryCount = 0
  }

  companion object {
    @JvmStatic
    fun addRewardTime(connected: FragmentConnected, time: Long) {
      AppPrefs.putLong(System.currentTimeMillis(), "REWARDED_TIME")
      val currentDuration = AppPrefs.prefs?.getLong("DURATION_START", 1800000L) ?: 1800000L
      if (currentDuration <= 60000L) {
        AppPrefs.putLong(time, "DURATION_START")
      } else {
        AppPrefs.putLong(currentDuration + time, "DURATION_START")
      }
    }

    @JvmStatic
    fun showDialog(connected: FragmentConnected) {
      val context = connected.context ?: return
      val onClick = ConnectedAction(connected, 5)
      val onDismiss = ActionHandler(6)
      val dialogWidth = (context.resources.displayMetrics.widthPixels * 0.9).toInt()

      val builder = AlertDialog.Builder(context)
      val view = LayoutInflater.from(context).inflate(R.layout.dialog_extra_time, null, false)
      var missingId = R.id.btn_decline
      val dismissButton = Views.find(R.id.btn_decline, view) as MaterialButton?
      if (dismissButton != null) {
        missingId = R.id.btn_watch
        val confirmButton = Views.find(R.id.btn_watch, view) as MaterialButton?
        if (confirmButton != null) {
          missingId = R.id.img_close
          val closeIcon = Views.find(R.id.img_close, view) as AppCompatImageView?
          if (closeIcon != null) {
            missingId = R.id.img_gift
            if ((Views.find(R.id.img_gift, view) as AppCompatImageView?) != null) {
              missingId = R.id.tv_message
              val messageText = Views.find(R.id.tv_message, view) as MaterialTextView?
              if (messageText != null) {
                val layout = view as ConstraintLayout
                builder.setView(layout)

                val dlI = builder.create()

                if ("".isNotEmpty()) {
                  messageText.text = ""
                }

                AppUtils.setOnClick(confirmButton, DialogClick(7, dlI, onClick))
                AppUtils.setOnClick(closeIcon, DialogDismiss(dlI, onDismiss, 5))
                AppUtils.setOnClick(dismissButton, DialogDismiss(dlI, onDismiss, 6))
                // Stored globally so onDestroyView can close this dialog if the view is torn down
                // first.
                AppState.dismissCallback = DismissCallback(dlI, 5)
                AppUtils.setDialogWidth(dlI, dialogWidth)
                return
              }
            }
          }
        }
      }
      val resourceName = view.resources.getResourceName(missingId)
      throw NullPointerException("Missing required view with ID: $resourceName")
    }
  }
}
