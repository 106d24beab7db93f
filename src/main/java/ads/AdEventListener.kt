/*
 * Picks its behaviour from the constructor's kind and implements three listener roles at once. In
 * d, kind 4 installs an UncaughtHandler as the process default handler and then gathers stored
 * crash-shield report files into one batch of requests; kind 5 sends up to 1000 stored error
 * reports; any other kind starts the main-thread monitor. d does nothing at all when enabled is
 * false. As an ad listener, the class stores each loaded native ad and forwards paid-event values
 * to a_2.
 */
package ads

import anr.AnrWatcher
import anr.MainThreadMonitor
import android.util.Log
import com.facebook.B_2
import com.facebook.H_2
import com.facebook.r_2
import com.facebook.internal.F_2
import com.facebook.internal.f_2
import com.facebook.internal.n_2
import com.facebook.internal.p_2
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import crash.ReportComparator
import crash.UncaughtHandler
import crashreports.MultiTypeFactory
import safety.FacebookSafeRunner as CrashGuard
import holder.AdStateHolder
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import reportdata.ReportData
import reports.ErrorReport
import reports.ReportCallback
import reports.ReportFileFilter
import text.TextLines
import utils.CloseableUtils

/**
 * kind selects the branch in each callback: 4, 5 or any other value in d, and 2 or any other value
 * in onNativeAdLoaded. onPaidEvent takes the same path for every kind.
 */
class AdEventListener
    (private val kind: Int) : com.facebook.internal.m_2, NativeAd.OnNativeAdLoadedListener, OnPaidEventListener {
    override fun d(enabled: Boolean) {
        when (this.kind) {
            4 -> {
                if (enabled) {
                    // Holding the lock makes the check of UncaughtHandler.instance and its
                    // installation one step, so two callers that use this lock cannot both wrap
                    // the default handler.
                    synchronized(UncaughtHandler.lock) {
                        if (H_2.c()) {
                            MultiTypeFactory.uploadCrashReports()
                        }
                        if (UncaughtHandler.instance != null) {
                            Log.w("A2.c", "Already enabled!")
                        } else {
                            // The current default is read before it is replaced, so the new
                            // UncaughtHandler receives whatever handler was installed earlier,
                            // possibly null. A second enabled call finds instance set and only
                            // logs a warning.
                            val defaultUncaughtExceptionHandler =
                                Thread.getDefaultUncaughtExceptionHandler()
                            UncaughtHandler.instance = UncaughtHandler(defaultUncaughtExceptionHandler)
                            Thread.setDefaultUncaughtExceptionHandler(UncaughtHandler.instance)
                        }
                    }
                    // The crash-shield steps run only when p_2.b returns true for CrashShield. The
                    // later ThreadCheck call runs either way, and its return value is not read.
                    if (p_2.b(
                            n_2.CrashShield
                        )
                    ) {
                        CloseableUtils.enabled = true
                        if (H_2.c()) {
                            if (!F_2.B()) {
                                val reportDir: File? = TextLines.reportDir()
                                // A null report directory and a null result from listFiles both
                                // give an empty array, so the loop body never runs.
                                val files: Array<File> =
                                    if (reportDir == null) emptyArray() else reportDir.listFiles(
                                        ReportFileFilter(6)
                                    ) ?: emptyArray()
                                val requests: ArrayList<Any?> = ArrayList<Any?>()
                                for (file in files) {
                                    val report: ReportData = AdStateHolder.loadReport(file)
                                    // Invalid reports are skipped. A JSONException while building
                                    // the payload drops only that report, and the loop continues.
                                    if (report.isValid()) {
                                        val json = JSONObject()
                                        try {
                                            json.put("crash_shield", report.toString())
                                            // Each request goes to r_2.b() followed by
                                            // "/instruments" and carries the report text under
                                            // crash_shield. Its ReportCallback is bound to that
                                            // one report.
                                            requests.add(
                                                a0.i.v(
                                                    null,
                                                    String.format(
                                                        "%s/instruments",
                                                        r_2.b()
                                                    ), json, ReportCallback(
                                                        report, 2
                                                    )
                                                )
                                            )
                                        } catch (ignored: JSONException) {
                                        }
                                    }
                                }
                                // No batch is built or executed when no report qualified.
                                if (!requests.isEmpty()) {
                                    val batch: B_2 = B_2(requests)
                                    f_2.i(batch)
                                    com.facebook.A_2(batch)
                                        .executeOnExecutor(r_2.c(), *arrayOf<Void>())
                                }
                            }
                        }
                        // CrashGuard.enabled is set after the report pass in every case, including
                        // when H_2.c() is false or F_2.B() is true.
                        CrashGuard.enabled = true
                    }
                    p_2.b(
                        n_2.ThreadCheck
                    )
                }
            }

            5 -> {
                // A missing timestamp field reads as 0 through optLong, so for any file that
                // parses, the filter below depends on error_message. A file that fails to read
                // keeps the values ErrorReport starts with.
                if (enabled && H_2.c() && !F_2.B()) {
                    val reportDir: File? = TextLines.reportDir()
                    val files: Array<File> =
                        if (reportDir == null) emptyArray() else reportDir.listFiles(
                            ReportFileFilter(
                                0
                            )
                        ) ?: emptyArray()
                    val reports: ArrayList<ErrorReport> = ArrayList<ErrorReport>()
                    for (file in files) {
                        val report = ErrorReport()
                        val name = file.name
                        report.filename = name
                        val json: JSONObject? = TextLines.readReport(name)
                        if (json != null) {
                            report.timestamp = json.optLong("timestamp", 0)
                            report.errorMessage = json.optString("error_message", null)
                        }
                        if (report.errorMessage != null && report.timestamp != null) {
                            reports.add(report)
                        }
                    }
                    reports.sortWith(ReportComparator(1))
                    val jsonArray = JSONArray()
                    // The sort runs before the cap, so the sort order decides which reports
                    // survive. For example, 1500 kept reports put only indices 0 to 999 into the
                    // array.
                    for (i in 0..<min(reports.size, 1000)) {
                        jsonArray.put(reports.get(i))
                    }
                    // ReportCallback receives the full sorted list, not only the capped part that
                    // was put into jsonArray.
                    TextLines.sendReports(
                        "error_reports",
                        jsonArray,
                        ReportCallback(reports, 0)
                    )
                }
            }

            else -> {
                if (enabled) {
                    // Starts the main thread monitor once, guarded by the crash shield
                    val objectContext = AnrWatcher::class.java
                    // started.getAndSet(true) flips the flag before any work is done. Later calls
                    // therefore do not retry, even if sending or scheduling throws; that Throwable
                    // goes to CrashGuard.handleThrowable instead of propagating.
                    synchronized(objectContext) {
                        if (!CrashGuard.isCrashing(
                                objectContext
                            )
                        ) {
                            try {
                                if (!AnrWatcher.started.getAndSet(true)) {
                                    if (H_2.c()) {
                                        AnrWatcher.sendPendingReports()
                                    }
                                    val monitorClass = MainThreadMonitor::class.java
                                    if (!CrashGuard.isCrashing(
                                            monitorClass
                                        )
                                    ) {
                                        try {
                                            // checkTask runs at once (initial delay 0) and then
                                            // 500 ms after each run finishes. For example, a run
                                            // taking 100 ms puts about 600 ms between starts.
                                            MainThreadMonitor.executor.scheduleWithFixedDelay(
                                                MainThreadMonitor.checkTask,
                                                0,
                                                500,
                                                TimeUnit.MILLISECONDS
                                            )
                                        } catch (error: Throwable) {
                                            CrashGuard.handleThrowable(
                                                monitorClass,
                                                error
                                            )
                                        }
                                    }
                                }
                            } catch (throwable: Throwable) {
                                CrashGuard.handleThrowable(
                                    objectContext,
                                    throwable
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Kind 2 stores the ad in NativeAdStore and every other kind stores it in AdLoaderState. Both
    // then pass the ad to a_2.t.
    override fun onNativeAdLoaded(nativeAd:NativeAd) {
        when(kind)
        {
            2->{
               NativeAdStore .nativeAd = nativeAd

                android.support.v4.media.session.a_2.t(nativeAd)
            }
            else ->{
                AdLoaderState.nativeAd = nativeAd

                android.support.v4.media.session.a_2.t(nativeAd)

            }
        }

    }

    // Both branches pass the same AdValue to a_2.x, so kind does not change the result here.
    override fun onPaidEvent(adValue: AdValue) {
        when(kind)
        {
            0->{
                android.support.v4.media.session.a_2.x(adValue)
            }
            else ->{
                android.support.v4.media.session.a_2.x(adValue)
            }
        }

    }
}
