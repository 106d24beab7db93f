/*
 * Runs one deferred action on an arbitrary target object, chosen by an integer selector when run()
 * executes. Each selector casts target to the type it expects, so a mismatched target and kind
 * fail with ClassCastException only at run time. Some branches chain further work by scheduling
 * another runnable: kind 18 posts kind 19 onto the view, kind 9 enqueues a QueuedAction and kind
 * 11 hands an OwnerJob to an executor. Kind 13 takes the longest path, through deliverResult,
 * which fans a stored LottieTask result out to its listeners. No state is kept between runs apart
 * from the two constructor values.
 */
package app.runnable

import A3.h_2
import D6.K_2
import D6.s_2
import W3.d0_2
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.TypefaceCompat
import androidx.core.graphics.TypefaceCompatUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.b
import androidx.lifecycle.c
import androidx.lifecycle.d
import androidx.lifecycle.e
import androidx.lifecycle.g
import app.tasks.ActionTask as LocationFragmentTask
import app.utils.ViewUtils
import callbacks.CallbackRegistrar
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.a
import com.airbnb.lottie.b
import com.airbnb.lottie.d
import com.airbnb.lottie.utils.Logger
import com.facebook.appevents.m_2
import com.facebook.internal.l_2
import com.facebook.internal.p_2
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.core.TransactionRunner
import com.google.firebase.installations.FirebaseInstallations
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.location_fragment.LocationFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.splash_fragment.SplashFragment
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import deferred.DeferredStateUpdater
import jobs.OwnerJob
import processing.ProcessorState
import queueing.TaskQueue
import app.splash.SplashNavigationAction as SplashFragmentTask
import sync.SyncCoordinator
import tasks.QueuedAction
import safety.FacebookSafeRunner
import watch.ConnectionWatchdog
import watch.WatchHandle
import java.util.ArrayList

/**
 * Runnable that performs one of several deferred actions on [target], selected by [kind].
 */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {

    /**
     * Always selects kind 1, the pending-callback branch, and keeps no reference to bundle.
     */
    constructor(target: CallbackRegistrar, bundle: Bundle?) : this(target, 1)

    /**
     * Kinds 0 through 28 have their own branches, and every other value, including negatives,
     * falls through to the BiddingBaseManager call at the end.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Clears behavior.c first. While the drag helper still reports
                // continueSettling(true), behavior.a is called with behavior.b again. Once
                // settling has stopped, view.w is called only when view.h equals 2.
                val behavior = target as h_2
                behavior.c = false
                val view = behavior.e as SideSheetBehavior<*>
                val sheetDragHelper = view.i
                if (sheetDragHelper != null && sheetDragHelper.continueSettling(true)) {
                    behavior.a(behavior.b)
                } else if (view.h == 2) {
                    view.w(behavior.b)
                }
            }
            1 -> {
                val callback = target as CallbackRegistrar
                val unregisterCallback = callback.pendingCallback
                if (unregisterCallback != null) {
                    callback.unregister(unregisterCallback)
                    callback.release(unregisterCallback)
                }
            }
            2 -> {
                val target = target as s_2
                // The index is advanced before the visitor call, and a null child throws instead
                // of being skipped. Each child goes through d0_2.s with releaseViewVisitor while
                // it is still attached, and only after that is removeAllViews called.
                var i = 0
                while (i < target.childCount) {
                    val i2 = i + 1
                    val child = target.getChildAt(i) ?: throw IndexOutOfBoundsException()
                    d0_2.s(target.releaseViewVisitor, child)
                    i = i2
                }
                target.removeAllViews()
            }
            3 -> {
                val target = target as K_2
                target.a = false
            }
            4 -> {
                val activity = target as Activity
                // A finishing activity is left alone, so nothing is recreated after finish has
                // started.
                if (!activity.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // Before API 28, try relaunching through ActivityThread; any failure falls back to recreate()
                        val needsRelaunch = sdk == 26 || sdk == 27
                        val relaunchMethod = E.d_2.f
                        // On 26 and 27 the reflective relaunch method must exist. On every pre-28
                        // level at least one of E.d_2.e or E.d_2.d must be non-null, or the code
                        // goes straight to plain recreate().
                        if ((!needsRelaunch || relaunchMethod != null) && (E.d_2.e != null || E.d_2.d != null)) {
                            try {
                                val token = E.d_2.c!!.get(activity)
                                if (token != null) {
                                    val activityThread = E.d_2.b!!.get(activity)
                                    if (activityThread != null) {
                                        val application = activity.application
                                        // The lifecycle callbacks are registered before the
                                        // relaunch. The handler posts are placed around the call
                                        // so that the first runs before the relaunch or recreate
                                        // and the second, in the finally block, runs even if the
                                        // relaunch throws.
                                        val callbacks = E.c_2(activity)
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        val handler = E.d_2.g
                                        handler.post(E.b_2(0, callbacks, token))
                                        try {
                                            if (needsRelaunch) {
                                                relaunchMethod!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                            } else {
                                                activity.recreate()
                                            }
                                        } finally {
                                            handler.post(E.b_2(application, callbacks, 1, false))
                                        }
                                        // Returning here skips the fallback recreate() below. A
                                        // null token or thread, or any throwable, reaches that
                                        // fallback instead.
                                        return
                                    }
                                }
                            } catch (t: Throwable) {
                            }
                        }
                        activity.recreate()
                    }
                }
            }
            5 -> {
                val target = target as DeferredStateUpdater
                // update runs with the current state only when one was marked pending, and the
                // flag is cleared either way so a later run without a new request does nothing.
                if (target.updatePending) {
                    target.update(target.state, true)
                }
                target.updatePending = false
            }
            6 -> {
                val target = target as LocationFragment
                ViewUtils.runSafely(target) { LocationFragmentTask(target, 5)() }
            }
            7 -> {
                val target = target as SplashFragment
                ViewUtils.runSafely(target, SplashFragmentTask(target, 2))
            }
            8 -> {
                // Loads the emoji font and its metadata, then reports the result to the loader callback
                val target = target as a0.s_2
                synchronized(target.e) {
                    // A null loader callback under the lock on target.e means no one is waiting,
                    // so the font work is skipped entirely.
                    if (target.i == null) {
                        return
                    }
                }
                var th: Throwable? = null
                try {
                    val fontInfo = target.c()
                    if (fontInfo.resultCode == 2) {
                        synchronized(target.e) {}
                    }
                    // Any resultCode other than 0 reaches the throw below. For example, a code of
                    // 1 becomes "fetchFonts result is not OK. (1)", which is caught and handed to
                    // the callback's x method.
                    if (fontInfo.resultCode == 0) {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        // metadata is the value of the T0.h_2 call, built from the typeface and
                        // the memory-mapped font file. Every Trace.beginSection has its endSection
                        // in a finally block, so the sections stay balanced when a step throws.
                        val metadata = try {
                            Trace.beginSection("TypefaceCompat.createFromFontInfo")
                            val buildTypeface = try {
                                TypefaceCompat.createFromFontInfo(target.b, null, arrayOf(fontInfo), 0)
                            } finally {
                                Trace.endSection()
                            }
                            val mappedFile = TypefaceCompatUtil.mmap(target.b, null, fontInfo.uri)
                            if (mappedFile == null || buildTypeface == null) {
                                throw RuntimeException("Unable to open file.")
                            }
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            try {
                                T0.h_2(buildTypeface, mappedFile)
                            } finally {
                                Trace.endSection()
                            }
                        } finally {
                            Trace.endSection()
                        }
                        // The callback is read again under the lock because it may have been
                        // cleared while the font was being loaded.
                        synchronized(target.e) {
                            val metadataRepoLoaderCallback = target.i
                            if (metadataRepoLoaderCallback != null) {
                                metadataRepoLoaderCallback.y(metadata)
                            }
                        }
                        // target.b() runs on the success path and again after a failure is
                        // reported, so both ways out of this branch end with it.
                        target.b()
                        return
                    }
                    throw RuntimeException("fetchFonts result is not OK. (" + fontInfo.resultCode + ")")
                } catch (t: Throwable) {
                    th = t
                }
                synchronized(target.e) {
                    val metadataRepoLoaderCallback2 = target.i
                    if (metadataRepoLoaderCallback2 != null) {
                        metadataRepoLoaderCallback2.x(th)
                    }
                }
                target.b()
            }
            9 -> {
                val target = target as SyncCoordinator
                (target.queue as TaskQueue).enqueue(QueuedAction(target, 10))
            }
            10 -> {
                val target = target as ConnectionWatchdog
                val emojiInputConnection = target.connection
                if (emojiInputConnection != null) {
                    val processor = emojiInputConnection.processor as ProcessorState
                    // The connection is closed only while its processor is neither finished nor
                    // stopped. pendingCheck is cleared regardless, so a new check can be
                    // scheduled.
                    if (!processor.finished && !processor.stopped) {
                        emojiInputConnection.close()
                    }
                }
                target.pendingCheck = null
            }
            11 -> {
                val target = target as WatchHandle
                val processLifecycleOwner = target.owner
                // Kind 21 work is handed to the owner's executor rather than run on the current
                // thread.
                processLifecycleOwner.executor.execute(OwnerJob(processLifecycleOwner, 21))
            }
            12 -> {
                val processLifecycleOwner = target as ProcessLifecycleOwner
                val i2 = processLifecycleOwner.c
                val registry = processLifecycleOwner.g
                // ON_PAUSE is checked first because it sets d, which the ON_STOP check needs. With
                // c = 0 and b = 0, both events fire in one run. With c = 1 and d still false,
                // neither fires.
                if (i2 == 0) {
                    processLifecycleOwner.d = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (processLifecycleOwner.b == 0 && processLifecycleOwner.d) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    processLifecycleOwner.e = true
                }
            }
            13 -> deliverResult()
            14 -> (target as com.facebook.f_2).a()
            15 -> {
                val target = target as m_2
                // The call is skipped while FacebookSafeRunner marks h_2 as crashing. Any exception
                // goes to FacebookSafeRunner.handleThrowable instead of propagating out of run().
                if (!FacebookSafeRunner.isCrashing(com.facebook.appevents.h_2::class.java)) {
                    try {
                        com.facebook.appevents.h_2.d(target)
                    } catch (e: Throwable) {
                        FacebookSafeRunner.handleThrowable(com.facebook.appevents.h_2::class.java, e)
                    }
                }
            }
            16 -> l_2.g(target as l_2)
            17 -> {
                val target = target as com.facebook.internal.o_2
                // The value p_2.b returns for target.b is passed unchanged to target.a.d.
                val cachedAuthenticationToken = p_2.b(target.b)
                target.a.d(cachedAuthenticationToken)
            }
            18 -> {
                val target = target as EditText
                target.requestFocus()
                // Showing the keyboard is posted as kind 19 rather than done here, so it runs on a
                // later pass of the view's message queue, after the focus request.
                target.post(DispatchRunnable(target, 19))
            }
            19 -> {
                val target = target as View
                // The !! throws if the context returns no InputMethodManager.
                ContextCompat.getSystemService(target.context, InputMethodManager::class.java)!!.showSoftInput(target, 1)
            }
            20 -> (target as com.google.android.material.textfield.c_2).t(true)
            21 -> {
                val target = target as com.google.android.material.textfield.j
                // The popup's showing state is read once, then passed to t and stored in m, so
                // both see the same value.
                val isPopupShowing = target.h.isPopupShowing
                target.t(isPopupShowing)
                target.m = isPopupShowing
            }
            // Throws if the layout has no edit text attached.
            22 -> (target as TextInputLayout).editText!!.requestLayout()
            23 -> (target as com.google.android.material.timepicker.e_2).m()
            24 -> (target as ListenerRegistration).remove()
            25 -> TransactionRunner.b(target as TransactionRunner)
            26 -> FirebaseInstallations.d(target as FirebaseInstallations)
            27 -> com.monetization.ads.mediation.banner.e_2.b(target as com.monetization.ads.mediation.banner.d_2)
            28 -> UnityAdsImplementation.a(target as IUnityAdsTokenListener)
            else -> BiddingBaseManager.c(target as BiddingBaseManager)
        }
    }

    /**
     * Delivers a finished LottieTask result. It does nothing when callback.d is null. A non-null
     * value goes to the listeners in callback.a. Otherwise deferredResult.exception goes to the
     * listeners in callback.b, or is logged as a warning when that list is empty. Each listener
     * list is copied inside a block synchronized on the task, so a listener that adds or removes
     * listeners while it is being notified cannot break the iteration.
     */
    @Suppress("UNCHECKED_CAST")
    private fun deliverResult() {
        val callback = target as LottieTask<Any?>
        val deferredResult = callback.d ?: return
        val value = deferredResult.value
        // Only a non-null value counts as success, so a result with a null value takes the failure
        // path, even if its exception is also null.
        if (value != null) {
            val i2 = value
            synchronized(callback) {
                val it = ArrayList(callback.a).iterator()
                while (it.hasNext()) {
                    (it.next() as LottieListener<Any?>).onResult(i2)
                }
            }
            return
        }
        val th = deferredResult.exception
        synchronized(callback) {
            val arrayList = ArrayList(callback.b)
            if (!arrayList.isEmpty()) {
                val it2 = arrayList.iterator()
                while (it2.hasNext()) {
                    (it2.next() as LottieListener<Any?>).onResult(th)
                }
            } else {
                Logger.warning("Lottie encountered an error but no failure listener was added:", th)
            }
        }
    }
}
