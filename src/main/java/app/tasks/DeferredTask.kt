/*
 * Bundles many unrelated background jobs behind one Runnable: the taskId given at construction
 * selects one branch of run, which does its work against static state and returns. Kinds 0 to 4
 * destroy cached ad objects and null out the holder fields and loader callbacks, so nothing keeps
 * referring to them. The remaining kinds drive app-event, settings, rules, purchase-logging,
 * session, model, integrity, suggested-event and ANR work in com.facebook and related classes.
 * Most of those branches share one guard pattern: they skip when FacebookSafeRunner.isCrashing
 * reports the owning class or instance, and otherwise run inside try, passing any Throwable to
 * FacebookSafeRunner.handleThrowable rather than letting it leave run. Because the branches read
 * and replace shared static fields, the effect of a task depends on what earlier tasks left there.
 */
package app.tasks

import ads.ExitAdLoader
import ads.ExitNativeAd
import ads.NativeAdStore as ResultNativeAd
import android.app.ActivityManager
import android.preference.PreferenceManager
import anr.AnrDetector
import billing.PurchaseLogger
import billing.PurchaseReflection
import billing.PurchaseTracker
import com.facebook.appevents.j
import com.facebook.internal.A_2
import com.facebook.r_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.activities.VPNActivity
import eventconfig.EventsConfig
import eventstore.EventStore
import integrity.IntegrityManager
import io.appmetrica.analytics.impl.j0_2
import models.ModelManager
import org.json.JSONException
import org.json.JSONObject
import rules.RuleStore
import rules.RulesManager
import safety.FacebookSafeRunner
import session.SessionTracker
import session.SourceApplicationInfo
import suggestions.SuggestedEventsManager
import ads.AppOpenAdLoader
import ads.InterstitialAdLoader
import ads.ListNativeAd
import ads.BannerAds as MainBannerAd
import ads.AdLoaderState as MainNativeAd
import ads.NativeAdLoader
import ads.RewardedAdLoader
import ads.YandexBanner as YandexBannerAd
import ads.YandexListBannerAd
import java.util.UUID

/** Runs the job selected by [taskId]. */
class DeferredTask(val taskId: Int) : Runnable {

    override fun run() {
        when (taskId) {
            // Each of the seven holders is destroyed before its field is set to null, so the ad
            // releases its own resources first and the holder ends up empty even when it held
            // nothing; the interstitial, rewarded and exit loaders' callbacks are cleared at the
            // end.
            0 -> {
                val flag = VPNActivity.defaultFlag
                val mainNativeAd = MainNativeAd.ad
                if (mainNativeAd != null) {
                    mainNativeAd.destroy()
                }
                MainNativeAd.ad = null
                val resultNativeAd = ResultNativeAd.ad
                if (resultNativeAd != null) {
                    resultNativeAd.destroy()
                }
                ResultNativeAd.ad = null
                val listNativeAd = ListNativeAd.ad
                if (listNativeAd != null) {
                    listNativeAd.destroy()
                }
                ListNativeAd.ad = null
                val mainBannerAd = MainBannerAd.ad
                if (mainBannerAd != null) {
                    mainBannerAd.destroy()
                }
                MainBannerAd.ad = null
                val exitNativeAd = ExitNativeAd.ad
                if (exitNativeAd != null) {
                    exitNativeAd.destroy()
                }
                ExitNativeAd.ad = null
                val yandexBannerAd = YandexBannerAd.ad
                if (yandexBannerAd != null) {
                    yandexBannerAd.destroy()
                }
                YandexBannerAd.ad = null
                val yandexListBannerAd = YandexListBannerAd.ad
                if (yandexListBannerAd != null) {
                    yandexListBannerAd.destroy()
                }
                YandexListBannerAd.ad = null
                InterstitialAdLoader.callback = null
                RewardedAdLoader.callback = null
                ExitAdLoader.callback = null
                return
            }
            1 -> {
                // Unlike kind 0, this clears the holder only when it held an ad, but either way it
                // ends up null; the native loader's callback is dropped afterwards.
                val resultNativeAd = ResultNativeAd.ad
                if (resultNativeAd != null) {
                    resultNativeAd.destroy()
                    ResultNativeAd.ad = null
                }
                NativeAdLoader.callback = null
                return
            }
            2 -> {
                AppOpenAdLoader.callback = null
                return
            }
            3 -> {
                // The exit native ad's callback is cleared before its ad is destroyed, and the
                // holder field is then emptied whether or not it held an ad.
                ExitNativeAd.callback = null
                val exitNativeAd = ExitNativeAd.ad
                if (exitNativeAd != null) {
                    exitNativeAd.destroy()
                }
                ExitNativeAd.ad = null
                return
            }
            4 -> {
                // Kind 4 tears down only the main banner, using the same steps kind 0 applies to
                // it.
                val mainBannerAd = MainBannerAd.ad
                if (mainBannerAd != null) {
                    mainBannerAd.destroy()
                }
                MainBannerAd.ad = null
                return
            }
            5 -> {
                val receiverState = AlarmManagerSchedulerBroadcastReceiver.a
                return
            }
            6 -> {
                com.facebook.appevents.c_2.a()
                return
            }
            7 -> {
                // Clears h_2.c first; the call with TIMER follows only when
                // EventsConfig.flushBehavior() returns anything other than EXPLICIT_ONLY, so under
                // explicit-only flushing nothing further happens.
                if (!FacebookSafeRunner.isCrashing(com.facebook.appevents.h_2::class.java)) {
                    try {
                        com.facebook.appevents.h_2.c = null
                        if (EventsConfig.flushBehavior() != j.EXPLICIT_ONLY) {
                            com.facebook.appevents.h_2.d(com.facebook.appevents.m_2.TIMER)
                        }
                    } catch (e: Throwable) {
                        FacebookSafeRunner.handleThrowable(com.facebook.appevents.h_2::class.java, e)
                    }
                }
                return
            }
            8 -> {
                if (!FacebookSafeRunner.isCrashing(com.facebook.appevents.h_2::class.java)) {
                    try {
                        // The current h_2.a is passed to i.A before it is replaced with an empty
                        // EventStore; swapping the two lines would hand over the new empty store
                        // instead.
                        com.facebook.appevents.i.A(com.facebook.appevents.h_2.a)
                        com.facebook.appevents.h_2.a = EventStore()
                    } catch (e: Throwable) {
                        FacebookSafeRunner.handleThrowable(com.facebook.appevents.h_2::class.java, e)
                    }
                }
                return
            }
            9 -> {
                // A HashSet keeps each key's b value once, so v_2.h is called once per distinct
                // value; for example, keys carrying b values x, x and y lead to two calls.
                val appIds = HashSet<String>()
                val eventStore = com.facebook.appevents.h_2.a
                var keys: Set<com.facebook.appevents.b_2>? = null
                if (!FacebookSafeRunner.isCrashing(com.facebook.appevents.h_2::class.java)) {
                    try {
                        keys = com.facebook.appevents.h_2.a.keys()
                    } catch (e: Throwable) {
                        FacebookSafeRunner.handleThrowable(com.facebook.appevents.h_2::class.java, e)
                    }
                }
                // If the guard is tripped or keys() throws, keys stays null and orEmpty turns both
                // loops into no-ops.
                for (key in keys.orEmpty()) {
                    appIds.add(key.b)
                }
                for (appId in appIds) {
                    com.facebook.internal.v_2.h(appId, true)
                }
                return
            }
            10 -> {
                val running = A_2.c
                if (!FacebookSafeRunner.isCrashing(A_2::class.java)) {
                    try {
                        try {
                            // Each element must be a z_2 or the cast throws; a(true) is called on
                            // each element in iteration order.
                            val iterator = A_2.b.iterator()
                            while (iterator.hasNext()) {
                                (iterator.next() as com.facebook.internal.z_2).a(true)
                            }
                        } finally {
                            // The finally block resets running to false even when an element's
                            // call throws, so the flag is not left set after a failure; the
                            // exception then goes to handleThrowable.
                            running.set(false)
                        }
                    } catch (e: Throwable) {
                        FacebookSafeRunner.handleThrowable(A_2::class.java, e)
                    }
                }
                return
            }
            11 -> {
                if (!FacebookSafeRunner.isCrashing(RulesManager::class.java)) {
                    try {
                        val context = r_2.a()
                        val appSettings = com.facebook.internal.f_2.b(context)
                        // Rules are refreshed only when there are no app settings for the context
                        // or their e flag is false; otherwise the branch does nothing, not even
                        // enabling RulesManager.
                        if (appSettings == null || !appSettings.e) {
                            val rulesManager = RulesManager.instance
                            if (!FacebookSafeRunner.isCrashing(rulesManager)) {
                                try {
                                    val settingsManager = com.facebook.internal.v_2.a
                                    val fetchedSettings = com.facebook.internal.v_2.h(r_2.b(), false)
                                    if (fetchedSettings != null) {
                                        val rulesFromServer = fetchedSettings.j
                                        if (rulesFromServer != null) {
                                            val activeRules = RuleStore.activeRules
                                            try {
                                                // The stored rules are cleared before parsing, so a
                                                // rules string that throws JSONException leaves
                                                // RuleStore empty rather than holding the previous
                                                // rules.
                                                RuleStore.getRules().clear()
                                                com.bumptech.glide.c_2.e(JSONObject(rulesFromServer))
                                            } catch (e: JSONException) {
                                                // Malformed rules from the server are ignored
                                            }
                                        }
                                    }
                                } catch (e: Throwable) {
                                    FacebookSafeRunner.handleThrowable(rulesManager, e)
                                }
                            }
                            // This is set after the inner try, so a failed fetch or parse still
                            // enables RulesManager, as does a null settings result or a missing
                            // rules string.
                            RulesManager.enabled = true
                        }
                    } catch (e: Throwable) {
                        FacebookSafeRunner.handleThrowable(RulesManager::class.java, e)
                    }
                }
                return
            }
            12 -> {
                j0_2.e()
                return
            }
            13 -> {
                val context = r_2.a()
                val reflection = PurchaseReflection.instance
                var purchases = PurchaseReflection.getPurchasesInapp(context, PurchaseLogger.billingService)
                // Only an empty in-app list triggers the history lookup; a non-empty list is
                // logged as it is.
                if (purchases.isEmpty()) {
                    val billingService = PurchaseLogger.billingService
                    var history: ArrayList<String>? = null
                    if (!FacebookSafeRunner.isCrashing(PurchaseReflection::class.java)) {
                        try {
                            val noPurchases = ArrayList<String>()
                            if (billingService != null) {
                                val helper = PurchaseReflection.instance
                                val serviceClass = helper.findClass(context, "com.android.vending.billing.IInAppBillingService")
                                // History is read only when a billing service object exists and
                                // reflection can find both the IInAppBillingService class and its
                                // getPurchaseHistory method; otherwise the empty list is used.
                                if (serviceClass != null && helper.findMethod(serviceClass, "getPurchaseHistory") != null) {
                                    history = helper.filterPurchases(helper.getPurchaseHistoryInapp(context, billingService))
                                } else {
                                    history = noPurchases
                                }
                            } else {
                                history = noPurchases
                            }
                        } catch (e: Throwable) {
                            FacebookSafeRunner.handleThrowable(PurchaseReflection::class.java, e)
                        }
                    }
                    // If the guard is tripped or the lookup throws, history is still null, and
                    // that null replaces the empty in-app list before logging.
                    purchases = history
                }
                PurchaseLogger.logPurchases(context, purchases, false)
                return
            }
            14 -> {
                val context = r_2.a()
                val reflection = PurchaseReflection.instance
                // The in-app list is logged with false as the last argument, and the subs list
                // fetched next is logged with true.
                PurchaseLogger.logPurchases(context, PurchaseReflection.getPurchasesInapp(context, PurchaseLogger.billingService), false)
                val billingService = PurchaseLogger.billingService
                var subscriptions: ArrayList<String>? = null
                if (!FacebookSafeRunner.isCrashing(PurchaseReflection::class.java)) {
                    try {
                        val helper = PurchaseReflection.instance
                        // Subscriptions are fetched with the "subs" type and filtered the same way
                        // as history in kind 13; a failure leaves subscriptions null for the
                        // logging call below.
                        subscriptions = helper.filterPurchases(helper.getPurchases(context, "subs", billingService))
                    } catch (e: Throwable) {
                        FacebookSafeRunner.handleThrowable(PurchaseReflection::class.java, e)
                    }
                }
                PurchaseLogger.logPurchases(context, subscriptions, true)
                return
            }
            15 -> {
                // Kinds 15 and 16 are identical: they start purchase tracking unless
                // PurchaseTracker is flagged as crashing.
                if (FacebookSafeRunner.isCrashing(PurchaseTracker::class.java)) {
                    return
                }
                try {
                    PurchaseTracker.instance.startTracking()
                } catch (e: Throwable) {
                    FacebookSafeRunner.handleThrowable(PurchaseTracker::class.java, e)
                }
                return
            }
            16 -> {
                if (FacebookSafeRunner.isCrashing(PurchaseTracker::class.java)) {
                    return
                }
                try {
                    PurchaseTracker.instance.startTracking()
                } catch (e: Throwable) {
                    FacebookSafeRunner.handleThrowable(PurchaseTracker::class.java, e)
                }
                return
            }
            17 -> {
                // A session is restored from preferences only when none is current; an existing
                // session is never replaced.
                if (SessionTracker.currentSession == null) {
                    var session: androidx.recyclerview.widget.b_2? = null
                    val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(r_2.a())
                    val startTime = defaultSharedPreferences.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0L)
                    val endTime = defaultSharedPreferences.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0L)
                    val sessionId = defaultSharedPreferences.getString("com.facebook.appevents.SessionInfo.sessionId", null)
                    // All three stored values are required; for example, start 1000 with end 0
                    // restores nothing, and currentSession is set to the null it already held.
                    if (startTime != 0L && endTime != 0L && sessionId != null) {
                        session = androidx.recyclerview.widget.b_2(startTime, endTime)
                        session.a = defaultSharedPreferences.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0)
                        val sourcePreferences = PreferenceManager.getDefaultSharedPreferences(r_2.a())
                        var sourceInfo: SourceApplicationInfo? = null
                        // Source info is attached only when the calling-package key exists;
                        // otherwise f is set to null.
                        if (sourcePreferences.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                            sourceInfo = SourceApplicationInfo(
                                sourcePreferences.getString("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage", null),
                                sourcePreferences.getBoolean("com.facebook.appevents.SourceApplicationInfo.openedByApplink", false)
                            )
                        }
                        session.f = sourceInfo
                        session.e = System.currentTimeMillis()
                        // UUID.fromString throws IllegalArgumentException for a malformed id, and
                        // nothing in this branch catches it, so it leaves run before
                        // currentSession is assigned.
                        session.d = UUID.fromString(sessionId)
                    }
                    SessionTracker.currentSession = session
                }
                return
            }
            18 -> {
                if (!FacebookSafeRunner.isCrashing(ModelManager::class.java)) {
                    try {
                        val sharedPreferences = r_2.a().getSharedPreferences("com.facebook.internal.MODEL_STORE", 0)
                        val storedModels = sharedPreferences.getString("models", null)
                        // A missing or empty "models" string yields an empty JSONObject; a
                        // malformed one throws JSONException, which the Exception catch below
                        // swallows.
                        var models = if (storedModels == null || storedModels.length == 0) JSONObject() else JSONObject(storedModels)
                        val requestTimestamp = sharedPreferences.getLong("model_request_timestamp", 0L)
                        val gateKeepers = com.facebook.internal.p_2.a
                        val requestEnabled = com.facebook.internal.p_2.b(com.facebook.internal.n_2.ModelRequest)
                        val manager = ModelManager.instance
                        // Stored models are reused while they are younger than three days
                        var storedStillValid = false
                        // Reusing stored models requires the ModelRequest gatekeeper to be on, at
                        // least one stored model, no crash flag on the manager and a saved request
                        // time; for example, a timestamp one day old gives 86,400,000 ms, below
                        // the limit, so the stored models are used without fetching.
                        if (requestEnabled && models.length() != 0 && !FacebookSafeRunner.isCrashing(manager) && requestTimestamp != 0L) {
                            try {
                                if (System.currentTimeMillis() - requestTimestamp < 259200000L) {
                                    storedStillValid = true
                                }
                            } catch (e: Throwable) {
                                FacebookSafeRunner.handleThrowable(manager, e)
                            }
                        }
                        if (!storedStillValid) {
                            // A null fetch ends run here, so the preferences keep their old
                            // content and addModels and enableFeatures are not called; a
                            // successful fetch is saved with the current time, which restarts the
                            // three-day window.
                            models = manager.fetchModels() ?: return
                            sharedPreferences.edit().putString("models", models.toString())
                                .putLong("model_request_timestamp", System.currentTimeMillis()).apply()
                        }
                        // addModels runs before enableFeatures; because Exception is caught first
                        // below, only Throwables that are not Exceptions, such as Errors, reach
                        // handleThrowable.
                        manager.addModels(models)
                        manager.enableFeatures()
                    } catch (e: Exception) {
                        // Failures while loading models are ignored
                    } catch (e: Throwable) {
                        FacebookSafeRunner.handleThrowable(ModelManager::class.java, e)
                    }
                }
                return
            }
            19 -> {
                if (!FacebookSafeRunner.isCrashing(ModelManager::class.java)) {
                    try {
                        // Uses ModelManager's crash flag, not SuggestedEventsManager's, to decide
                        // whether to enable suggested events.
                        SuggestedEventsManager.enable()
                    } catch (e: Throwable) {
                        FacebookSafeRunner.handleThrowable(ModelManager::class.java, e)
                    }
                }
                return
            }
            20 -> {
                if (!FacebookSafeRunner.isCrashing(ModelManager::class.java)) {
                    try {
                        if (!FacebookSafeRunner.isCrashing(IntegrityManager::class.java)) {
                            try {
                                // The inner guard is on IntegrityManager and the outer on
                                // ModelManager; enabled is set to true before sampleEnabled is
                                // read, so a throw from r_2.b leaves integrity enabled with
                                // sampleEnabled unchanged.
                                IntegrityManager.enabled = true
                                val gateKeeperFlag = com.facebook.internal.r_2.a
                                IntegrityManager.sampleEnabled = com.facebook.internal.r_2.b("FBSDKFeatureIntegritySample", r_2.b(), false)
                            } catch (e: Throwable) {
                                FacebookSafeRunner.handleThrowable(IntegrityManager::class.java, e)
                            }
                        }
                    } catch (e: Throwable) {
                        FacebookSafeRunner.handleThrowable(ModelManager::class.java, e)
                    }
                }
                return
            }
            21 -> {
                if (!FacebookSafeRunner.isCrashing(SuggestedEventsManager::class.java)) {
                    try {
                        val enabled = SuggestedEventsManager.enabled
                        // The enabled flag makes initialize run once: the first run sets it to
                        // true, and later runs see it set and skip.
                        if (!enabled.get()) {
                            enabled.set(true)
                            SuggestedEventsManager.instance.initialize()
                        }
                    } catch (e: Throwable) {
                        FacebookSafeRunner.handleThrowable(SuggestedEventsManager::class.java, e)
                    }
                }
                return
            }
            else -> {
                // Any taskId not listed above, including negatives and values over 21, lands here;
                // an Exception from the check is dropped, any other Throwable goes to
                // handleThrowable, and "activity" is the ActivityManager service name.
                if (!FacebookSafeRunner.isCrashing(AnrDetector::class.java)) {
                    try {
                        AnrDetector.checkProcessError(r_2.a().getSystemService("activity") as ActivityManager)
                    } catch (e: Exception) {
                        return
                    } catch (e: Throwable) {
                        FacebookSafeRunner.handleThrowable(AnrDetector::class.java, e)
                        return
                    }
                }
                return
            }
        }
    }
}
