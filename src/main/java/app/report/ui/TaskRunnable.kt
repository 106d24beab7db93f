/*
 * Runs one of many small jobs chosen by an integer opcode, casting target and payload to whatever
 * types that job expects. Most branches forward to a single fragment, SDK, service or library
 * method. A few hold their own logic: the VPN-connected branch (starts a timer, then broadcasts),
 * loading saved VPN profiles, merging refreshed access tokens, queuing app events, and recording
 * which SDK kits are on the classpath. The caller must pair each opcode with matching argument
 * types, or the casts throw ClassCastException when run() executes.
 */
package app.report.ui

import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Pair
import android.view.View
import android.widget.EditText
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity as H_2
import app.backpress.BackCallback
import app.backpress.BackDispatcher
import app.connect.ConnectionState
import app.connection.state.ConnectionStateHolder
import app.consumer.ConsumerAction
import app.events.EventFlushSettings
import app.holder.TaggedHolder
import app.misc.CountdownHolder
import androidx.core.content.res.ResourcesCompat.FontCallback
import app.profile.VpnProfile
import app.runnable.AppPreferences
import safety.FacebookSafeRunner
import app.splash.SplashCountdownTimer
import app.storage.ProfileStore
import app.strictmode.PolicyViolation
import app.task.DispatchTask
import app.tasks.ActionTask
import app.timer.CountdownTimer
import app.ui.binding.BannerScreenBinding
import app.utils.ViewUtils
import app.watcher.EditTextWatcher
import com.facebook.AccessToken
import com.facebook.B_2
import a0.i.Response as C_2
import a0.i.Callback as v_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.datepicker.F_2
import com.google.firebase.firestore.auth.User
import com.google.firebase.firestore.core.ActivityScope
import com.google.firebase.firestore.core.FirestoreClient
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connection_report_fragment.ConnectionReportFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.languages_fragment.LanguageFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.splash_fragment.SplashFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.successfull_connection_fragment.ConnectionSuccessFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.vpn_application.ApplicationClass
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.store.core.api.Store
import de.blinkt.openvpn.core.OpenVPNService
import java.io.IOException
import java.io.ObjectInputStream
import java.util.Date
import java.util.concurrent.TimeUnit
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

/**
 * Runnable whose work is chosen by [opcode], acting on [target] and [payload].
 */
class TaskRunnable(val opcode: Int, val target: Any?, val payload: Any?) : Runnable {
    /**
     * Nothing is caught at this level, so cast failures and exceptions from forwarded calls reach
     * the thread that runs this Runnable; only the app-event branches and the else branch catch
     * Throwable.
     */
    override fun run() {
        // Opcodes 0 to 28 have their own branches; any other value, including the 29 set by the
        // secondary constructor, falls to the else branch.
        when (opcode) {
            // ViewUtils.post receives the fragment plus a ClickAction with code 0 that carries the
            // fragment and the clicked view.
            0 -> ViewUtils.post(target as ConnectionReportFragment, ClickAction(0, target, payload as View))
            1 -> (target as FontCallback).onFontRetrieved(payload as Typeface)
            2 -> ViewUtils.post(target as LanguageFragment, ClickAction(3, target, payload as H_2))
            // In this branch and in branch 5, ClickAction takes payload before target, the reverse
            // of branches 0 and 2.
            3 -> ViewUtils.post(target as SplashFragment, ClickAction(8, payload as ApplicationClass, target))
            4 -> ViewUtils.post(target as SplashFragment, ActionTask(payload as Activity, 8))
            5 -> ViewUtils.post(target as ConnectionSuccessFragment, ClickAction(10, payload as BannerScreenBinding, target))
            6 -> {
                val mService = target as OpenVPNService
                // ShortcutManager is fetched by class from the service context, and the shortcut
                // id of the payload profile is reported as used.
                val engine = mService.getSystemService(ShortcutManager::class.java)
                engine.reportShortcutUsed((payload as VpnProfile).shortcutId())
            }
            7 -> {
                val engine = target as OpenVPNService
                ConnectionStateHolder.state = ConnectionState.CONNECTED
                // If the service holds a Handler in b, all its pending callbacks and messages are
                // removed and the field is cleared, so nothing queued before the connection runs
                // after it.
                val pendingHandler = engine.b
                if (pendingHandler != null) {
                    pendingHandler.removeCallbacksAndMessages(null)
                    engine.b = null
                }
                // connection_report is set to 1 on every connect, for free and premium users
                // alike.
                AppPreferences.sharedPreferences!!.edit {
                    putInt("connection_report", 1)
                }
                // Free users get a countdown, premium users a running timer
                if (!AppPreferences.sharedPreferences!!.getBoolean("premium_user", false)) {
                    // Any countdown already stored in OpenVPNService.K is cancelled and the field
                    // cleared first, so two countdowns never tick at once.
                    val previousHolder = OpenVPNService.K
                    if (previousHolder != null) {
                        val timer = previousHolder.timer as SplashCountdownTimer?
                        timer?.cancel()
                        OpenVPNService.K = null
                    }
                    // When the key is missing the default 1800000 is used; only a positive value
                    // starts a countdown, so zero or less leaves OpenVPNService.K null.
                    val remTime = AppPreferences.sharedPreferences?.getLong("count_down_start_val", 1800000L)
                    if (remTime!! > 0L) {
                        AppPreferences.sharedPreferences!!.edit {
                            putBoolean("is_store_type_logged", true)
                        }

                        // The holder must exist before the timer because SplashCountdownTimer
                        // takes it as an argument; the timer is then stored back in it, ticking
                        // every 1000 ms from remTime.
                        val countdownHolder = CountdownHolder(0.toByte(), 4)
                        countdownHolder.timer = null
                        countdownHolder.onTick = null
                        countdownHolder.interval = 1000
                        val timer = SplashCountdownTimer(countdownHolder, remTime, 1_000L)
                        countdownHolder.timer = timer

                        // The holder is published and given its onTick handler before
                        // timer.start(), so the first tick already sees both.
                        OpenVPNService.K = countdownHolder

                        countdownHolder.onTick = TaggedHolder(engine, 18)
                        timer.start()
                    }
                } else {
                    // For premium users, any previous timer has its handler's callbacks removed
                    // and is marked not running, which stops its loop before a new one is made.
                    val previousTimer = engine.e
                    if (previousTimer != null) {
                        val previousHandler = previousTimer.handler as Handler?
                        if (previousHandler != null) {
                            previousHandler.removeCallbacksAndMessages(null)
                            previousTimer.handler = null
                        }
                        previousTimer.running = false
                    }
                    val countdownTimer = CountdownTimer()
                    engine.e = countdownTimer
                    countdownTimer.onFinished = ConsumerAction(23)
                    // The same clear-and-null step runs on the new timer, so it never starts with
                    // leftover callbacks on an existing handler.
                    val oldHandler = countdownTimer.handler as Handler?
                    if (oldHandler != null) {
                        oldHandler.removeCallbacksAndMessages(null)
                        countdownTimer.handler = null
                    }
                    countdownTimer.running = true
                    // startTime is wall-clock milliseconds taken just before the first step is
                    // posted.
                    countdownTimer.startTime = System.currentTimeMillis()
                    val mainHandler = Handler(Looper.getMainLooper())
                    countdownTimer.handler = mainHandler
                    // With zero delay the DispatchTask (code 11) still runs on the next
                    // main-looper pass, not inline, so this branch finishes first.
                    mainHandler.postDelayed(DispatchTask(countdownTimer, 11), 0L)
                }

                // The state is set to CONNECTED again just before the broadcast.
                ConnectionStateHolder.state = ConnectionState.CONNECTED
                val packageC = engine.packageName
                // setPackage limits the payload intent to receivers in this app's own package
                // before it is sent.
                val i = payload as Intent
                i.setPackage(packageC)
                engine.sendBroadcast(i)
            }
            8 -> {
                val engine = target as ProfileStore

                // The map is replaced on each load, so profiles from an earlier load are dropped
                // even if every file then fails to read.
                engine.profiles = HashMap<String, VpnProfile>()

                val context = payload as Context
                val vlist = context.getSharedPreferences("VPNList", 4)
                val listKey = "vpnlist"
                // A missing set is treated as empty; the temporary profile's name is always added,
                // so its file is attempted on every load.
                var sll = vlist.getStringSet(listKey, null)
                if (sll == null) sll = HashSet()

                sll.add("temporary-vpn-profile")
                for (vpnentry in sll) {
                    var vpis: ObjectInputStream? = null
                    try {
                        // Each entry is read with Java serialization from the private file named
                        // entry plus ".vp"; for example, entry "abc" reads "abc.vp".
                        vpis = ObjectInputStream(context.openFileInput("$vpnentry.vp"))
                        val contType = vpis.readObject() as VpnProfile?
                        if (contType != null && contType.config != null && contType.uuid != null) {
                            contType.migrate()

                            // The temporary profile goes to the static ProfileStore.temporary;
                            // others are keyed by uuid string, so a later file with the same uuid
                            // overwrites an earlier one.
                            if (vpnentry == "temporary-vpn-profile") ProfileStore.temporary = contType
                            else engine.profiles.put(contType.uuid.toString(), contType)
                        }
                    } catch (fnfe: IOException) {
                        // Read failures for the temporary entry are ignored; for any other entry
                        // they are passed to c_2.h with the text "Loading VPN List" and the loop
                        // moves on.
                        if (vpnentry != "temporary-vpn-profile") de.blinkt.openvpn.core.c_2.h(
                            "Loading VPN List",
                            fnfe
                        )
                    } catch (fnfe: ClassNotFoundException) {
                        if (vpnentry != "temporary-vpn-profile") de.blinkt.openvpn.core.c_2.h(
                            "Loading VPN List",
                            fnfe
                        )
                    } finally {
                        // Errors on close are only printed, so one bad file never stops the
                        // remaining entries from loading.
                        try {
                            vpis?.close()
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                        }
                    }
                }
            }
            9 -> Store.a(target as Int?, payload as String?)
            // Passing false to jobFinished tells the job scheduler that this job should not be
            // rescheduled.
            10 -> (target as JobInfoSchedulerService).jobFinished(payload as JobParameters?, false)
            11 -> {
                val localModel = target as androidx.appcompat.app.p_2
                // localModel.a() runs in finally even when the payload throws; the exception still
                // propagates afterwards.
                try {
                    (payload  as Runnable).run()
                } finally {
                    localModel.a()
                }
            }
            12 -> {
                val queueExecutor = target as androidx.lifecycle.h_2
                val runnable = payload as Runnable
                // If offer fails, the runnable is not queued, a() is not called, and the caller
                // gets IllegalStateException.
                if (!queueExecutor.d.offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                queueExecutor.a()
            }
            13 -> {
                // Each callback receives its paired response, in list order, before any token
                // refresh is handled.
                val liveData = target as ArrayList<Pair<*, *>>
                val value = payload as B_2
                for (pair in liveData) {
                    val callback: v_2 = pair.first as v_2
                    val response: C_2 = pair.second as C_2
                    callback.a(response)
                }

                // Each refresh request merges its result into the current access token only if the
                // token still matches.
                for (refreshRequest in value.e as ArrayList<com.facebook.c_2>) {
                    val oldAccessToken = refreshRequest.b
                    val refreshResult = refreshRequest.a
                    val extendTokenCompleted = refreshRequest.c
                    val permissions = refreshRequest.d
                    val declinedPermissions = refreshRequest.e
                    val expiredPermissions = refreshRequest.f
                    val workQ = refreshRequest.g
                    var accessToken = refreshResult.c as String?
                    val expiresAt = refreshResult.a
                    val dataAccessExpirationTime = refreshResult.e as Long?
                    val graphDomain = refreshResult.d as String?
                    try {
                        val tokenManager = com.facebook.f_2.f
                        // Only a token that still belongs to the current user is replaced
                        if (tokenManager.p().c != null && tokenManager.p().c?.j === oldAccessToken.j) {
                            // An update needs a completed extension, a new token string or a
                            // nonzero a; otherwise the current token stays as it is.
                            if (extendTokenCompleted.get() || accessToken != null || expiresAt != 0) {
                                var updatedExpiration = oldAccessToken.b
                                // a is an absolute expiry in seconds and wins; otherwise b is
                                // seconds from now, so b = 3600 gives now plus 3,600,000 ms; if
                                // both are zero, the old expiry is kept.
                                if (refreshResult.a != 0) {
                                    updatedExpiration = Date(refreshResult.a * 1000L)
                                } else if (refreshResult.b != 0) {
                                    val now = Date().time
                                    updatedExpiration = Date(refreshResult.b * 1000L + now)
                                }
                                if (accessToken == null) {
                                    accessToken = oldAccessToken.f
                                }

                                // Permission sets come from the request only when the extension
                                // completed, else from the old token; the refresh time is now, and
                                // the data-access expiry and graph domain fall back to the old
                                // token's values.
                                val newToken =
                                    AccessToken(
                                        accessToken,
                                        oldAccessToken.i,
                                        oldAccessToken.j,
                                        (if (extendTokenCompleted.get()) permissions else oldAccessToken.c) as Collection<String?>?,
                                        (if (extendTokenCompleted.get()) declinedPermissions else oldAccessToken.d) as Collection<String?>?,
                                        (if (extendTokenCompleted.get()) expiredPermissions else oldAccessToken.e) as Collection<String?>?,
                                        oldAccessToken.g,
                                        updatedExpiration,
                                        Date(),
                                        if (dataAccessExpirationTime != null) Date(dataAccessExpirationTime * 1000L) else oldAccessToken.k,
                                        graphDomain ?: oldAccessToken.l
                                    )

                                tokenManager.p().c(newToken, true)
                            }
                        }
                    } finally {
                        // workQ.d is set back to false in finally, so it is reset for every
                        // request even when token building throws.
                        workQ.d.set(false)
                    }
                }
            }
            // The whole branch is skipped while FacebookSafeRunner reports this class disabled,
            // and any Throwable goes to its handle method instead of propagating.
            14 -> if (!FacebookSafeRunner.isDisabled(com.facebook.appevents.h_2::class.java)) {
                try {
                    val eventCollection = com.facebook.appevents.h_2.a
                    synchronized(eventCollection) {
                        // The event is added under the collection's lock; if no collection exists
                        // for the target key, the event is not added.
                        val collectionFor = eventCollection.eventsFor(target as com.facebook.appevents.b_2)
                        collectionFor?.a(payload as com.facebook.appevents.e_2?)
                    }

                    // With any flush behaviour other than EXPLICIT_ONLY, the 101st pending event
                    // triggers an immediate flush; otherwise a flush is scheduled 15 seconds out,
                    // but only when c holds no scheduled task.
                    if (EventFlushSettings.flushBehavior() != com.facebook.appevents.j.EXPLICIT_ONLY && com.facebook.appevents.h_2.a.count() > 100) {
                        com.facebook.appevents.h_2.d(com.facebook.appevents.m_2.EVENT_THRESHOLD)
                    } else if (com.facebook.appevents.h_2.c == null) {
                        com.facebook.appevents.h_2.c = com.facebook.appevents.h_2.b
                            .schedule(com.facebook.appevents.h_2.d, 15, TimeUnit.SECONDS)
                    }
                } catch (th: Throwable) {
                    FacebookSafeRunner.handle(com.facebook.appevents.h_2::class.java, th)
                }
            }
            // Same disabled check and error routing as branch 14, around a single forwarded call.
            15 -> if (!FacebookSafeRunner.isDisabled(com.facebook.appevents.h_2::class.java)) {
                try {
                    com.facebook.appevents.i.B(target as com.facebook.appevents.b_2?, payload as com.facebook.appevents.q_2?)
                } catch (th2: Throwable) {
                    FacebookSafeRunner.handle(com.facebook.appevents.h_2::class.java, th2)
                }
            }
            16 -> {
                // Records which SDK kits are on the classpath as a bitmask
                val i = Bundle()
                // The class names and key names are parallel by index, and each index is also the
                // bit position in the mask.
                val classNames = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                val keyNames = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included"
                )
                // Example: if only the first two classes load, keys core_lib_included and
                // login_lib_included get 1 and bitmask is 1 or 2, which is 3.
                val length = classNames.size
                var which = 0
                var bitmask = 0
                while (which < length) {
                    val className = classNames[which]
                    val keyName = keyNames[which]
                    try {
                        Class.forName(className)
                        i.putInt(keyName, 1)
                        bitmask = bitmask or (1 shl which)
                    } catch (ignored: ClassNotFoundException) {
                    }
                    ++which
                }
                val prefs =
                    (target as Context?)!!.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                // The mask is stored and the event logged only when it differs from the stored
                // value; stored values default to 0, so finding no kits at all never logs.
                if (prefs.getInt("kitsBitmask", 0) != bitmask) {
                    prefs.edit().putInt("kitsBitmask", bitmask).apply()
                    (payload as com.facebook.appevents.k_2).f(i, "fb_sdk_initialize")
                }
            }
            17 -> {
                // Builds a three-line error for bad date input: a heading, the expected format
                // from payload, and today's date as an example.
                val button = target as com.google.android.material.datepicker.h_2
                val textInput = button.b
                val context = textInput.context
                // Spaces become non-breaking spaces so the format pattern and the example date are
                // not wrapped mid-text.
                val errorMsgId = String.format(
                    context.getString(R.string.mtrl_picker_invalid_format_use),
                    (payload as String).replace(' ', '\u00a0')
                )
                val dateString = context.getString(R.string.mtrl_picker_invalid_format)
                val todayString =
                    String.format(
                        context.getString(R.string.mtrl_picker_invalid_format_example),
                        button.d.format(Date(F_2.f().timeInMillis))
                            .replace(' ', '\u00a0')
                    )
                textInput.error = "$dateString\n$errorMsgId\n$todayString"
                // a() runs after the error text has been set on the input.
                button.a()
            }
            18 -> ActivityScope.a(target as H_2, payload as Runnable)
            19 -> ActivityScope.b(target as Activity, payload as Runnable)
            20 -> FirestoreClient.s(target as FirestoreClient, payload as TaskCompletionSource<*>)
            21 -> FirestoreClient.t(target as FirestoreClient, payload as User?)
            22 -> FirestoreClient.q(target as FirestoreClient, payload as List<*>)
            23 -> BiddingBaseManager.a(target as BiddingBaseManager, payload as BiddingSignals)
            24 -> BiddingBaseManager.b(target as BiddingBaseManager, payload as String)
            25 -> ShowOperationState.b(target as ShowOperationState, payload as String)
            26 -> ShowOperationState.d(target as ShowOperationState, payload as UnityAds.UnityAdsShowCompletionState)
            27 -> BackDispatcher.`_access$addObserverForBackInvoker`(target as BackDispatcher, payload as BackCallback)
            // The violation is logged and then rethrown, so it reaches whatever thread runs this
            // Runnable.
            28 -> {
                val exception = payload as PolicyViolation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ${target as String?}", exception)
                throw exception
            }
            else -> {
                // Only EditText views are handled; other views and a null view do nothing, and a
                // null watcher raises an exception that the catch hands to FacebookSafeRunner.
                val view = payload as View?
                val instance = target as EditTextWatcher?
                if (!FacebookSafeRunner.isDisabled(EditTextWatcher::class.java)) {
                    try {
                        if (view is EditText) {
                            instance!!.applyTo(view)
                        }
                    } catch (th3: Throwable) {
                        FacebookSafeRunner.handle(EditTextWatcher::class.java, th3)
                    }
                }
            }
        }
    }

    /**
     * Fixes opcode 29 and swaps argument order: the watcher becomes target and the view becomes
     * payload.
     */
    constructor(editText: View?, editTextWatcher: EditTextWatcher?) : this(29, editTextWatcher, editText)
}
