/*
 * Hosts the navigation graph and applies the locale saved under APP_LOCALE, both when the base
 * context is attached and again in onCreate. Dependencies arrive through the listener registered
 * in init, so billingHelper must be set before onCreate reads it; the activity then exposes that
 * helper's purchase and product streams to its screens. The platform onCreate and onDestroy super
 * calls run inside initViewModel and releaseViewModel, which tie a retained view model's
 * saved-state holder to this activity's creation extras. On fresh launcher starts of non-premium
 * users onCreate also advances a session counter in preferences, and onDestroy clears the shared
 * ad references.
 */
package com.valtavo.gravity.ui

import ads.AdState
import ads.AppOpenAdState
import ads.BannerAds as BannerAdState
import ads.BannerAds as BannerState
import ads.InterstitialAdManager as InterstitialAdState
import ads.InterstitialAdManager as InterstitialState
import ads.NativeAdManager as NativeAdState
import ads.NativeAdManager as Notices
import ads.AppOpenAdState as OpenAdState
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.LocaleList
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ActivityComponentBuilder
import billing.BillingProducts
import billing.ProductInfo
import billing.Subscriptions
import utils.AppUtils
import com.google.android.gms.activity
import com.valtavo.gravity.R
import com.valtavo.gravity.viewmodels.BillingHelper
import components.ActivityComponentHolder
import components.RetainedViewModel
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponentManager
import de.blinkt.openvpn.core.OpenVPNService
import di.FactoryProvider
import di.withExtras
import factories.RetainedViewModelFactory
import listeners.BillingListener
import listeners.ContextListener
import locale.LocaleContextWrapper
import prefs.AppPreferences as AppPrefs
import state.PurchaseObserver
import state.SavedStateHolder
import utils.PrefsUtils
import java.util.Locale

class ActivityMain : AppCompatActivity(), GeneratedComponentManager<Any> {
  /**
   * Saved-state holder taken from the retained view model in initViewModel; releaseViewModel
   * clears its extras, and it stays null when the application is not a generated component
   * manager.
   */
  private var mainViewModel: SavedStateHolder? = null

  /**
   * Volatile so a thread reading it outside the lock in getComponent sees a fully built holder.
   */
  @Volatile
  private var component: ActivityComponentHolder? = null

  private val lock: Any = Any()

  private var navController: NavController? = null
  var ready: Boolean = false

  /**
   * lateinit: any read before injection throws, and onCreate reads it when it registers the
   * purchases observer.
   */
  lateinit var billingHelper: BillingHelper

  /** Whether the account owns a purchase; the screens re-render their ads on each change. */
  val liveState: LiveData<Boolean> get() = billingHelper.combinedSource

  /**
   * Returns the same stream as liveState, under a second name.
   */
  fun purchaseEvents(): LiveData<Boolean> = liveState

  /** The products the store offers, as the premium screens read them. */
  fun billingLiveData(): LiveData<BillingProducts> = Transformations.map(billingHelper.productDetailsLiveData) { details ->
    val products = (details as Map<*, *>).values.filterIsInstance<ProductInfo>()
    fun period(name: String) = products.firstOrNull { it.subscriptionOfferDetails != null && it.productId.contains(name) }
    BillingProducts(lifetime = products.firstOrNull { it.oneTimePurchaseOfferDetails != null },
        subscription = Subscriptions(period("yearly"), period("weekly"), period("monthly")))
  }

  init {
    // Injects the dependencies once a context is available.
    addOnContextAvailableListener(ContextListener(this, 0))
  }

  /**
   * One listener instance, so onPause can remove exactly what onResume added.
   */
  private val billingListener: BillingListener = BillingListener()

  /**
   * With a null base the method returns before calling super, so no context is attached.
   */
  override fun attachBaseContext(newBase: Context?) {
    if (newBase == null) return
    try {
      // Falls back to "en" when the preference store or the key is missing.
      val languageCode = AppPrefs.prefs?.getString("APP_LOCALE", null) ?: "en"
      val locale = Locale.forLanguageTag(languageCode)
      val configuration = newBase.resources.configuration
      configuration.setLocale(locale)
      val localeList = LocaleList(locale)
      // Makes the saved locale the process default list as well, not only this context's
      // configuration.
      LocaleList.setDefault(localeList)
      configuration.setLocales(localeList)
      val localizedContext = newBase.createConfigurationContext(configuration)
      // The activity is attached to the wrapped, reconfigured context, so resources resolve in the
      // saved language from the start.
      super.attachBaseContext(LocaleContextWrapper(localizedContext))
    } catch (e: Exception) {
    }
  }

  public override fun generatedComponent(): Any {
    return getComponent().generatedComponent()
  }

  /**
   * Hooks the shared activity helper in before the locale is applied again and before the super
   * call inside initViewModel.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    activity.onCreate(this)
    val languageCode = AppPrefs.prefs?.getString("APP_LOCALE", null) ?: "en"
    val locale = Locale(languageCode)
    Locale.setDefault(locale)
    val inputDisplayMetrics = resources
    if (inputDisplayMetrics != null) {
      val configuration = inputDisplayMetrics.configuration
      configuration?.setLocale(locale)
      inputDisplayMetrics.updateConfiguration(configuration,
          resources.displayMetrics)
    }
    // Runs the platform onCreate, so it must stay ahead of setContentView and any fragment lookup.
    initViewModel(savedInstanceState)
    val rootView = layoutInflater.inflate(R.layout.activity_main, null, false)
        ?: throw NullPointerException("rootView")
    setContentView(rootView as FragmentContainerView)
    // Observed forever rather than with a lifecycle owner, so the observer is not removed
    // automatically when the activity is destroyed.
    billingHelper.purchases.observeForever(PurchaseObserver(billingHelper))
    // A non-null bundle means the activity is being recreated, so the session counter is only
    // advanced on a fresh start.
    if (savedInstanceState == null) {
      val intent = intent
      val hasLauncherIntent = intent != null && intent.action == Intent.ACTION_MAIN && intent.hasCategory(
          Intent.CATEGORY_LAUNCHER) && !OpenVPNService.N
      // Session counting only applies to launcher starts of non-premium users.
      if (hasLauncherIntent && !AppUtils.isPremiumUser()) {
        val lastSessionTime = AppPrefs.prefs?.getLong("LAST_SESSION_TIME", 0L) ?: 0L
        // If the last session has expired, the counter restarts at 1 and both session premium
        // flags are set to true. Otherwise it steps up by one, so a stored count of 2 becomes 3.
        if (AppUtils.isSessionExpired(lastSessionTime)) {
          AppPrefs.prefs?.edit()?.putInt("SESSION_ID", 1)?.apply()
          AppPrefs.prefs?.edit()?.apply()
          AppPrefs.prefs
              ?.let { PrefsUtils.putBoolean(it, "IS_FIRST_SESSION_PREMIUM", true) }
          AppPrefs.prefs
              ?.let { PrefsUtils.putBoolean(it, "IS_THIRD_SESSION_PREMIUM", true) }
        } else {
          val currentSession = AppPrefs.sessionCount()
          val nextSession = currentSession + 1
          AppPrefs.prefs?.edit()?.putInt("SESSION_ID", nextSession)?.apply()
          AppPrefs.prefs?.edit()?.apply()
        }
        // Written on both branches, so the next launch measures expiry from this start.
        AppPrefs.putLong(System.currentTimeMillis(), "LAST_SESSION_TIME")
      }
    }
    // The cast fails if the layout's nav_host_fragment is not a NavHostFragment.
    val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    navController = navHostFragment.navController
  }

  override fun onDestroy() {
    // Also runs the platform onDestroy, which this override does not call directly.
    releaseViewModel()
    // Several aliases point at the same ad classes, so some of these fields are cleared more than
    // once. After this, a new activity instance starts without a cached ad.
    Notices.ad = null
    NativeAdState.nativeAd = null
    BannerAdState.ad = null
    AppOpenAdState.ad = null
    AdState.rewardedAd = null
    InterstitialState.ad = null
    BannerState.ad = null
    OpenAdState.ad = null
    InterstitialAdState.interstitialAd = null
  }

  override fun onPause() {
    super.onPause()
    try {
      // Billing events are observed only between onResume and onPause.
      billingHelper.billingEvents.removeObserver(billingListener)
    } catch (e: Exception) {
    }
  }

  override fun onResume() {
    super.onResume()
    try {
      billingHelper.billingEvents.observe(this, billingListener)
    } catch (e: Exception) {
    }
  }

  /**
   * Class names in keys are built by the Hilt factory through the provider made from the entry
   * point's retained and singleton components. Any other view model goes to the platform default
   * factory.
   */
  override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
      val original = super.getDefaultViewModelProviderFactory()
      val entryPoint = EntryPoints.get(this,
          ActivityComponentBuilder::class.java) as ActivityComponentBuilder
      val keys = setOf("com.valtavo.gravity.viewmodels.BillingHelper",
          "com.valtavo.gravity.viewmodels.FeedbackViewModel",
          "com.valtavo.gravity.viewmodels.ServersViewModel")
      val delegate = entryPoint.retainedComponent

      val delegateFactory = entryPoint.singletonComponent

      val provider = FactoryProvider(3, delegateFactory, delegate, false)

      return HiltViewModelFactory(keys,
          original, provider).withExtras(this)
    }

  /**
   * Double-checked locking: the holder is created at most once, even if several threads ask for it
   * at the same time.
   */
  fun getComponent(): ActivityComponentHolder {
    if (component == null) {
      synchronized(lock) {
        if (component == null) {
          component = ActivityComponentHolder(this)
        }
      }
    }
    return component!!
  }

  /**
   * Must be called once, from onCreate, because it performs the platform onCreate itself.
   */
  fun initViewModel(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (application is GeneratedComponentManager<*>) {
      // The retained view model lives in the parent holder's store, so it survives configuration
      // changes of this activity.
      val retainedManager = getComponent().parent as ActivityComponentHolder
      val owner = retainedManager.viewModelStoreOwner
      val context = retainedManager.parent as ComponentActivity
      val entryPoint = RetainedViewModelFactory(context, 1)
      val provider = ViewModelProvider(owner.viewModelStore,
          entryPoint,
          owner.defaultViewModelCreationExtras)
      val modelClass = RetainedViewModel::class
      val canonicalName = modelClass.qualifiedName ?: throw IllegalArgumentException(
          "Local and anonymous classes can not be ViewModels")
      // This key matches the default key of ViewModelProvider.get(Class), so both calls return the
      // same instance.
      val p = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName",
          modelClass.java)
      val holder = p.savedStateHolder
      mainViewModel = holder
      // Extras are attached only if none are present, so an instance kept across recreation keeps
      // the extras it already has.
      if (holder.extras == null) {
        holder.extras = defaultViewModelCreationExtras
      }
    }
  }

  fun releaseViewModel() {
    // Platform destruction runs first; the extras reference is dropped after it.
    super.onDestroy()
    if (mainViewModel != null) {
      mainViewModel!!.extras = null
    }
  }

  companion object {
    const val initialFlag: Int = 0
  }
}
