/*
 * Runs one of many unrelated deferred actions from a single Runnable, choosing the action by the
 * integer kind and casting payload to the type that action needs. A caller builds a task from a
 * payload and a kind and hands it to an executor, handler or view, and run() then performs that
 * one branch. Some branches post the same task again to keep going: the countdown timer each
 * second and the auto-scroll each animation frame. One branch blocks in a loop draining a
 * reference queue until its thread is interrupted. The branches share no state beyond payload and
 * kind, and any locking is done on the payload's own lock objects or on the task itself.
 */
package app.task

import ads.BannerAds
import app.ads.scar.BannerAdLoader
import app.callback.Callback
import app.cleanup.ReferenceCleaner
import app.dispatch.CallbackRunner
import app.futures.PendingState
import app.list.ListAdapter
import app.listener.CompletionListener
import app.monitor.MonitorOwner
import app.network.NetworkMonitor
import app.reference.TransportHolder
import app.reference.WeakRef
import app.rpc.Status
import app.runnable.AppPreferences
import app.text.TextJoiner
import app.timer.CountdownTimer
import app.transport.ChannelHolder
import app.transport.ConnectionCallback
import app.transport.Dispatcher
import app.transport.ExecutorTask
import app.transport.InternalChannel
import app.transport.InternalSubchannel
import app.transport.ReadyCallbackHolder
import app.transport.ServiceListener
import app.transport.StreamHolder
import app.transport.SubchannelHolder
import app.transport.Transport
import app.transport.TransportManager
import app.vpn.RetryState
import app.vpn.VpnSession
import app.work.ConstraintTrackingWorker
import divkit.binding.DivViewBinder
import de.blinkt.openvpn.core.c_2

import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.g
import androidx.appcompat.widget.t0_2
import androidx.preference.PreferenceGroup
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.populate
import androidx.viewpager.widget.setScrollState
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.j
import androidx.work.multiprocess.RemoteCoroutineWorker
import androidx.work.o_2
import androidx.work.p_2
import androidx.work.s_2

import java.lang.ref.ReferenceQueue
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Holds a fixed payload and kind; a payload whose type doesn't match its kind's cast fails with
 * ClassCastException only when run() executes, not at construction.
 */
class DispatchTask(
    @JvmField val payload: Any,
    @JvmField val kind: Int
) : Runnable {

    /**
     * The owner argument is unused; this always builds a kind 5 task that clears the monitor's
     * pending list.
     */
    constructor(owner: MonitorOwner, monitor: NetworkMonitor) : this(monitor, 5)

    override fun run() {
        // Kinds 0 to 28 each have their own branch; every other value, negative ones included,
        // reaches the else branch and is treated as a ViewPager.
        when (kind) {
            // Wraps the stored exception so it is rethrown unchecked on whichever thread runs the
            // task.
            0 -> throw RuntimeException(payload as Exception)
            1 -> {
                val cleaner = payload as ReferenceCleaner
                // Keeps draining collected references; an interrupt is re-flagged and the loop ends.
                while (true) {
                    try {
                        while (true) {
                            // remove() blocks until a reference is enqueued, so for kind 1 run()
                            // returns only once the thread is interrupted.
                            cleaner.cleanUp((cleaner.referenceQueue as ReferenceQueue<*>).remove() as WeakRef)
                        }
                    } catch (e: InterruptedException) {
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            // Kinds 2 to 4 each invoke their payload's callback with a null argument.
            2 -> { (payload as Callback).onResult(null); return }
            3 -> { (payload as BannerAdLoader).loadAd(null); return }
            4 -> { (payload as CallbackRunner).deliver(null); return }
            // The cast requires the monitor's pending collection to be an ArrayList; clearing it
            // drops every queued entry at once.
            5 -> { ((payload as NetworkMonitor).pending as ArrayList<*>).clear(); return }
            6 -> (payload as ListAdapter).update(0)
            7 -> {
                val retryState = payload as RetryState
                // Advances only from 2. With cyclesRemaining 2 and attemptCount 2, both become 3;
                // with attemptCount 1, only cyclesRemaining changes. Either way the observer is
                // notified, and for any other cyclesRemaining nothing happens.
                if (retryState.cyclesRemaining == 2) {
                    retryState.cyclesRemaining = 3
                    if (retryState.attemptCount == 2) {
                        retryState.attemptCount = 3
                    }
                    retryState.onAttemptComplete.onChanged(retryState.currentState())
                }
                return
            }

            8 -> {
                val session = payload as VpnSession
                session.setProxy(3, "127.0.0.1", java.lang.String.valueOf(9050), false)
                // Detaches the session's listener from the binder's shared instance, after the
                // proxy call has been made.
                DivViewBinder.getInstance().unregisterListener(session.listener)
                return
            }

            9 -> {
                // Delegates to a worker named in the input data. Each early exit below completes
                // future e with a result object, while the path that starts the delegate leaves
                // completion to the CompletionListener.
                val trackingWorker = payload as ConstraintTrackingWorker
                val inputData = trackingWorker.getInputData()
                val className =
                    inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                // TextUtils.isEmpty treats a null name like an empty one, and either ends the work
                // at once with an o_2 result built from j.c.
                if (TextUtils.isEmpty(className)) {
                    s_2.d().c(ConstraintTrackingWorker.g, "No worker to delegate to.")
                    val result = o_2(j.c)
                    trackingWorker.e.i(result)
                    return
                }
                // The created delegate is stored in f so other members of the worker can reach it;
                // a null from the factory ends the work the same way as a missing name.
                trackingWorker.f = trackingWorker.workerFactory.a(
                    trackingWorker.applicationContext,
                    className,
                    trackingWorker.b
                )
                val worker = trackingWorker.f
                if (worker == null) {
                    s_2.d().b(ConstraintTrackingWorker.g, "No worker to delegate to.")
                    val result = o_2(j.c)
                    trackingWorker.e.i(result)
                    return
                }
                val workSpec =
                    WorkManagerImpl.getInstance(trackingWorker.applicationContext).workDatabase.workSpecDao()
                        .getWorkSpec(trackingWorker.id.toString())
                // Without a stored WorkSpec for this worker's id, the constraint check can't be
                // set up, so the work ends with the same o_2 result.
                if (workSpec == null) {
                    val result = o_2(j.c)
                    trackingWorker.e.i(result)
                    return
                }
                val constraintController = WorkConstraintsTracker(
                    trackingWorker.applicationContext,
                    trackingWorker.taskExecutor,
                    trackingWorker
                )
                // Tracks only this worker's own spec, so the check below concerns just its
                // constraints.
                constraintController.replace(Collections.singletonList(workSpec))
                val workerId = trackingWorker.id.toString()
                // Met constraints start the delegate now; unmet ones fall through to the retry
                // request at the end of the branch.
                if (constraintController.areAllConstraintsMet(workerId)) {
                    s_2.d().b(
                        ConstraintTrackingWorker.g,
                        TextJoiner.join("Constraints met for delegate ", className)
                    )
                    try {
                        val startWork = trackingWorker.f!!.startWork()
                        // The listener runs on the background executor once the delegate's future
                        // finishes, so returning here leaves e unset until then.
                        startWork.addListener(
                            CompletionListener(trackingWorker, startWork, 17, false),
                            trackingWorker.backgroundExecutor
                        )
                        return
                    } catch (th: Throwable) {
                        s_2.d().b(
                            ConstraintTrackingWorker.g,
                            TextJoiner.join(
                                "Delegated worker ",
                                className,
                                " threw exception in startWork."
                            ), th
                        )
                        // Reads flag d under lock c so the choice of result sees one consistent
                        // value. When d is set, e gets a p_2 result, matching the logged retry;
                        // when it is clear, e gets the o_2 result.
                        synchronized(trackingWorker.c) {
                            if (trackingWorker.d) {
                                s_2.d().b(
                                    ConstraintTrackingWorker.g,
                                    "Constraints were unmet, Retrying."
                                )
                                val retry = p_2()
                                trackingWorker.e.i(retry)
                            } else {
                                val result = o_2(j.c)
                                trackingWorker.e.i(result)
                            }
                        }
                        return
                    }

                }
                s_2.d().b(
                    ConstraintTrackingWorker.g,
                    TextJoiner.join(
                        "Constraints not met for delegate ",
                        className,
                        ". Requesting retry."
                    )
                )
                // Same p_2 result as the retry inside the catch above.
                val retry = p_2()
                trackingWorker.e.i(retry)
                return
            }

            10 -> {
                val remoteCoroutineWorker = payload as RemoteCoroutineWorker
                // Acts only while i.b is still a PendingState; in any other state the call on h is
                // skipped.
                if (remoteCoroutineWorker.i.b is PendingState) {
                    remoteCoroutineWorker.h.b(null)
                }
                return
            }

            11 -> {
                val timer = payload as CountdownTimer
                if (timer.running) {
                    // Stores the milliseconds since startTime, overwriting the previous tick's
                    // value under the same key.
                    val elapsed = System.currentTimeMillis() - timer.startTime
                    AppPreferences.preferences!!.edit().apply {
                        putLong("count_down", elapsed)
                        apply()
                    }
                    // Publishes the stored time as hh:mm:ss while onFinished is set.
                    if (timer.onFinished != null) {
                        val sharedPreferences = AppPreferences.preferences
                        // Reads back the elapsed value stored just above; the formatting below
                        // works from this stored copy.
                        val countDown = sharedPreferences?.getLong("count_down", 0L)!!
                        val sharedPreferences2 = AppPreferences.preferences
                        val isPremiumUser = sharedPreferences2?.getBoolean("premium_user", false)!!
                        // Each tick for a non-premium user destroys the current banner and nulls
                        // the shared field, so later ticks skip the destroy call until a new
                        // banner is assigned.
                        if (!isPremiumUser) {
                            BannerAds.banner?.destroy()
                            BannerAds.banner = null
                        }
                        // Each field subtracts the whole larger units. For example, 3723000 ms
                        // gives hours 1, minutes 62 - 60 = 2 and seconds 3723 - 3720 = 3, so the
                        // text is 01:02:03. Hours are not capped at 24, so 90000000 ms gives
                        // 25:00:00.
                        c_2.s(
                            String.format(
                                Locale.ENGLISH, "%02d:%02d:%02d",
                                java.lang.Long.valueOf(TimeUnit.MILLISECONDS.toHours(countDown)),
                                java.lang.Long.valueOf(
                                    TimeUnit.MILLISECONDS.toMinutes(countDown) - TimeUnit.HOURS.toMinutes(
                                        TimeUnit.MILLISECONDS.toHours(countDown)
                                    )
                                ),
                                java.lang.Long.valueOf(
                                    TimeUnit.MILLISECONDS.toSeconds(countDown) - TimeUnit.MINUTES.toSeconds(
                                        TimeUnit.MILLISECONDS.toMinutes(countDown)
                                    )
                                )
                            )
                        )
                    }
                    // Reposts itself every 1000 ms while running holds; once it is false nothing
                    // is reposted and the loop stops.
                    timer.handler!!.postDelayed(this, 1000L)
                }
                return
            }

            12 -> (payload as ReadyCallbackHolder).callback.onReady()
            13 -> (payload as ConnectionCallback).connection.refresh()
            14 -> {
                // Clears both transport fields before shutdown, so the subchannel no longer refers
                // to the transport being closed; the !! requires an active transport to exist.
                val internalSubchannel = (payload as Dispatcher).subchannel as InternalSubchannel
                val savedTransport = internalSubchannel.activeTransport
                internalSubchannel.pendingTransport = null
                internalSubchannel.activeTransport = null
                savedTransport!!.shutdown(Status.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"))
                return
            }

            15 -> ((payload as TransportHolder).channel as InternalChannel).notifyInUse()
            16 -> {
                val channel = (payload as ChannelHolder).channel
                // The idle timer is always cancelled, but the pending task is rescheduled only
                // while the channel is active.
                channel.idleTimer.cancel()
                if (channel.active) {
                    channel.pendingTask.schedule()
                }
                return
            }

            17 -> {
                val subchannel = (payload as SubchannelHolder).subchannel
                val status = InternalChannel.SHUTDOWN_STATUS
                // Shutdown with the channel's shared status is handed to the subchannel's own
                // executor instead of running on this thread.
                val task = ExecutorTask(subchannel, status, 0)
                subchannel.executor.execute(task)
                return
            }

            18 -> (payload as ServiceListener).delegate.onTerminated()
            19 -> {
                val transportManager = payload as TransportManager
                // Once the manager is closed its pending task is never rescheduled, so runs after
                // close do nothing.
                if (!transportManager.closed) {
                    transportManager.pendingTask.schedule()
                }
                return
            }

            20 -> {
                val streamHolder = payload as StreamHolder
                (streamHolder.owner.manager as TransportManager).removeStream(streamHolder.stream)
                return
            }

            21 -> (payload as Transport).start()
            22 -> {
                val callback = payload as androidx.appcompat.app.N_2
                // Rebuilds the panel menu from scratch: it is cleared, then refilled by
                // onCreatePanelMenu and checked by onPreparePanel.
                val resultContext = callback.b
                val newMenu = callback.p()
                // Only a MenuBuilder has its updates suspended; the finally block resumes them
                // even if a panel callback throws.
                val menu = newMenu as? MenuBuilder
                menu?.stopDispatchingItemsChanged()
                try {
                    newMenu.clear()
                    // A false from onCreatePanelMenu skips onPreparePanel through
                    // short-circuiting; a false from either clears the menu again so no half-built
                    // items remain.
                    if (!resultContext.onCreatePanelMenu(0, newMenu) || !resultContext.onPreparePanel(
                            0,
                            null,
                            newMenu
                        )
                    ) {
                        newMenu.clear()
                    }
                    return
                } finally {
                    menu?.startDispatchingItemsChanged()
                }
            }

            23 -> {
                val view = payload as t0_2
                // Drops the reference in m before refreshing drawable state, so the refresh runs
                // without it.
                view.m = null
                view.drawableStateChanged()
                return
            }
            24 -> {
                val autoComplete = payload as SearchAutoComplete
                // Flag g makes the keyboard request one-shot: it is cleared after showSoftInput,
                // so a repeat run does nothing until g is set again.
                if (autoComplete.g) {
                    (autoComplete.getContext()
                        .getSystemService("input_method") as InputMethodManager).showSoftInput(
                        autoComplete,
                        0
                    )
                    autoComplete.g = false
                }
                return
            }

            25 -> (payload as Toolbar).showOverflowMenu()
            26 -> {
                val pullRefreshLayout = payload as androidx.core.widget.e_2
                // Flag p keeps the auto-scroll loop alive, and each exit that clears it stops
                // further frames.
                if (pullRefreshLayout.p) {
                    // On the first frame, n resets the timing: start and last-frame times become
                    // now, g becomes -1 so the duration check below passes, and h becomes 0.5.
                    if (pullRefreshLayout.n) {
                        pullRefreshLayout.n = false
                        val edgeEffect = pullRefreshLayout.b
                        edgeEffect.e = AnimationUtils.currentAnimationTimeMillis()
                        edgeEffect.f = edgeEffect.e
                        edgeEffect.g = -1
                        edgeEffect.h = 0.5f
                    }
                    val edgeEffect2 = pullRefreshLayout.b
                    // Continues while g is unset (zero or below) or the current time hasn't passed
                    // g + i; for example, g 1000 and i 500 end the loop once the time exceeds
                    // 1500.
                    if (edgeEffect2.g <= 0 || AnimationUtils.currentAnimationTimeMillis() <= edgeEffect2.g + edgeEffect2.i) {
                        if (pullRefreshLayout.e()) {
                            // Sends a single ACTION_CANCEL event (action 3) to view d, and
                            // clearing o makes this happen only once per run of the loop.
                            if (pullRefreshLayout.o) {
                                pullRefreshLayout.o = false
                                val uptimeMillis = SystemClock.uptimeMillis()
                                val obtain =
                                    MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0)
                                pullRefreshLayout.d.onTouchEvent(obtain)
                                obtain.recycle()
                            }
                            val edgeEffect3 = pullRefreshLayout.b
                            // An f of zero means the timing was never started, which this branch
                            // reports by throwing.
                            if (edgeEffect3.f != 0L) {
                                val currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                                val value = edgeEffect3.a(currentAnimationTimeMillis)
                                val elapsed = currentAnimationTimeMillis - edgeEffect3.f
                                edgeEffect3.f = currentAnimationTimeMillis

                                // Scroll step for the elapsed frame time, then schedule the next frame.
                                val delta = (elapsed * (value * 4.0f + ((-4.0f * value) * value))) * edgeEffect3.d
                                pullRefreshLayout.r!!.scrollListBy(delta.toInt())
                                pullRefreshLayout.d.postOnAnimation(this)
                                return
                            }
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        pullRefreshLayout.p = false
                        return
                    }
                    pullRefreshLayout.p = false
                    return
                }
                return
            }

            27 -> {
                val holder = payload as androidx.lifecycle.H_2
                // Takes f and swaps in k under lock a, then calls i outside the lock so i doesn't
                // run while a is held.
                val obj = synchronized(holder.a) {
                    val obj = holder.f
                    holder.f = androidx.lifecycle.H_2.k
                    obj
                }
                holder.i(obj)
                return
            }

            // Locks on this task, not on the group, so it only excludes other code synchronizing
            // on the same DispatchTask.
            28 -> synchronized(this) {
                (payload as PreferenceGroup).i.clear()
            }
            else -> {
                val viewPager = payload as ViewPager
                // Resets the scroll state to 0 before populate() runs.
                viewPager.setScrollState(0)
                viewPager.populate()
            }
        }
    }
}
