/*
 * Builds several unrelated objects from one class, and for createDigest and createCollection the
 * result depends on the integer type given when the object is made. The companion's
 * uploadCrashReports goes from disk to network in one pass: it lists the report files, reads them,
 * keeps the valid ones, sorts them and sends at most five. The other members are independent
 * adapters. They map work-info rows to z_2 objects, turn a helper configuration into a
 * DataStoreConfig, render SVG bytes into a PictureDrawable and point a MediaMetadataRetriever at
 * an asset. No state is shared between members except type.
 */
package crashreports

import holder.AdStateHolder
import banner.BannerCallback
import crash.ReportComparator
import reports.ReportCallback as ReportsSentCallback
import collect.ConnectionSuccessFragmentComponent
import com.google.gson.internal.LinkedTreeMap as ReadResponseBody
import text.TextLines as CrashReportHelper
import digest.TrustAllManager
import factory.ObjectFactory
import reports.ReportFileFilter
import host.Host
import keys.DigestKeyUpdater
import lifecycle.ListenerRegistry
import lifecycle.RegistryNode
import lifecycle.StartListener
import mapping.Mapper
import pool.PooledObject
import reportdata.ReportData as CrashReport
import androidx.sqlite.db.SupportSQLiteOpenHelper as OpenHelper
import sqlite.OpenHelperConfiguration
import sqlite.OpenHelperFactory
import storage.DataStoreConfig
import svg.SvgBox
import svg.SvgFormatException
import svg.SvgRoot
import svg.SvgViewBoxContainer
import viewcompat.ViewCompatApi30
import viewcompatbase.ViewCompatBase
import workdb.WorkInfoRow

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.RectF
import android.graphics.drawable.PictureDrawable
import android.media.MediaMetadataRetriever
import android.os.Build
import android.view.View

import androidx.appcompat.widget.M0_2
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback as i
import androidx.work.j
import androidx.work.z_2

import com.facebook.internal.F_2
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.nativeads.NativeAdEventListener

import java.io.ByteArrayInputStream
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.TreeMap
import java.util.TreeSet
import java.util.UUID
import java.util.concurrent.ConcurrentSkipListMap

import org.json.JSONArray

class MultiTypeFactory : OpenHelperFactory, BannerCallback, ObjectFactory, DigestKeyUpdater, Mapper, ListenerRegistry, RegistryNode, NativeAdEventListener, ConnectionSuccessFragmentComponent {

    /**
     * Set by the constructors: the View constructor uses 15, the Host constructor uses 6, and the
     * Int constructor uses any value. Only createDigest and createCollection read it.
     */
    @JvmField
    val type: Int

    constructor(i: Int) {
        this.type = i
    }

    constructor(view: View) {
        this.type = 15
        // On API 30 and later the view is wrapped in ViewCompatApi30, and on earlier levels in
        // ViewCompatBase. The wrapper is not stored on this object.
        if (Build.VERSION.SDK_INT >= 30) {
            (ViewCompatApi30(view, 15)).view = view
        } else {
            ViewCompatBase(view, 15)
        }
    }

    constructor(j: Host?) {
        this.type = 6
    }

    companion object {
        @JvmStatic
        fun uploadCrashReports() {
            // When F_2.B() returns true, nothing is read or sent.
            if (F_2.B()) {
                return
            }
            val directory = CrashReportHelper.getReportsDirectory()
            // A missing directory, or a listFiles call that returns null, becomes an empty array,
            // so the rest of the method runs with zero reports.
            val listFiles: Array<File> = if (directory == null) {
                emptyArray()
            } else {
                directory.listFiles(ReportFileFilter(4)) ?: emptyArray()
            }

            val reports = ArrayList<Any?>(listFiles.size)
            for (file in listFiles) {
                reports.add(AdStateHolder.readReport(file))
            }

            val validReports = ArrayList<Any?>()
            for (report in reports) {
                // Each read result is cast to CrashReport, and any report that fails isValid is
                // dropped before sorting.
                if ((report as CrashReport).isValid()) {
                    validReports.add(report)
                }
            }
            // The sort order decides which reports reach the payload below.
            val list = validReports.sortedWith(ReportComparator(0))

            // Only the first five reports go into the payload
            val jSONArray = JSONArray()
            // The min caps the bound: 8 sorted reports give rangeUntil(0, 5), and 3 reports give
            // rangeUntil(0, 3).
            val iterator = CrashReportHelper.rangeUntil(0, Math.min(list.size, 5)).iterator()
            while (iterator.hasNext) {
                jSONArray.put(list[iterator.nextInt()])
            }

            // The callback gets the whole sorted list, not only the entries put in jSONArray.
            CrashReportHelper.sendReports("crash_reports", jSONArray, ReportsSentCallback(list, 0))
        }
    }

    override fun removeListener(listener: StartListener) {
    }

    /**
     * A null input returns null. Otherwise each WorkInfoRow becomes one z_2, in the same order.
     * UUID.fromString throws on a malformed id, and that aborts the whole mapping.
     */
    override fun apply(input: Any?): Any? {
        val list = input as List<*>? ?: return null
        val result = ArrayList<Any>(list.size)
        for (row in list as List<WorkInfoRow>) {
            val progressList = row.progress
            // A null or empty progress list falls back to j.c. Otherwise only the first progress
            // entry is used.
            val progress = if (progressList != null && !progressList.isEmpty()) row.progress[0] as j else j.c
            result.add(z_2(UUID.fromString(row.id), row.state, row.output, row.tags, progress, row.runAttemptCount))
        }
        return result
    }

    override fun createDigest(): Any {
        // Type 11 gives a PooledObject, and every other type gives a SHA-256 MessageDigest wrapped
        // in TrustAllManager. A missing algorithm is rethrown as an unchecked RuntimeException.
        return when (this.type) {
            11 -> PooledObject()
            else -> {
                try {
                    TrustAllManager(MessageDigest.getInstance("SHA-256"))
                } catch (e: NoSuchAlgorithmException) {
                    throw RuntimeException(e)
                }
            }
        }
    }

    override fun update(b2: ByteArray, obj: Any?, messageDigest: MessageDigest) {
    }

    override fun createConfig(configuration: OpenHelperConfiguration): OpenHelper {
        // The name, callback and context are cast to nullable types, so null values reach
        // DataStoreConfig unchanged.
        val name = configuration.name as String?
        val callback = configuration.callback as i?
        val context = configuration.context as Context?
        val flag = configuration.flag
        return DataStoreConfig(context, name, callback, flag)
    }

    override fun addListener(listener: StartListener) {
        // The listener is started at once and is not kept, so removeListener has nothing to
        // remove.
        listener.onStart()
    }

    fun parseSvgDrawable(source: ByteArrayInputStream): PictureDrawable? {
        return try {
            val parse = M0_2.C(source)
            // A document with no root throws IllegalArgumentException. The catch below does not
            // handle that exception, so it reaches the caller.
            val root: SvgViewBoxContainer = parse.c as SvgRoot?
                ?: throw IllegalArgumentException("SVG document is empty")

            val box = root.viewBox
            val viewBox = if (box == null) {
                null
            } else {
                RectF(box.minX, box.minY, box.maxX(), box.maxY())
            }

            val width: Float
            val height: Float

            // A declared viewBox sets the size. Without one, the size comes from parse.x().
            if (viewBox != null) {
                width = viewBox.width()
                height = viewBox.height()
            } else {
                if ((parse.c as SvgRoot?) == null) {
                    throw IllegalArgumentException("SVG document is empty")
                }
                width = parse.x().width
                if ((parse.c as SvgRoot?) == null) {
                    throw IllegalArgumentException("SVG document is empty")
                }
                height = parse.x().height
            }

            // For example, a root with no viewBox and a size of 100 by 50 gets SvgBox(0f, 0f,
            // 100f, 50f). A zero or negative size leaves the root without a viewBox.
            if (viewBox == null && width > 0f && height > 0f) {
                val target: SvgViewBoxContainer = parse.c as SvgRoot?
                    ?: throw IllegalArgumentException("SVG document is empty")
                target.viewBox = SvgBox(0f, 0f, width, height)
            }

            PictureDrawable(parse.S())
        } catch (e: SvgFormatException) {
            null
        }
    }

    override fun createCollection(): Any {
        // For example, type 27 gives a ConcurrentSkipListMap. Any type outside 25 to 28, including
        // 6, 11 and 15, gives ReadResponseBody(true).
        return when (this.type) {
            25 -> TreeSet<Any>()
            26 -> ArrayDeque<Any>()
            27 -> ConcurrentSkipListMap<Any, Any>()
            28 -> TreeMap<Any, Any>()
            else -> ReadResponseBody<Any, Any>(true)
        }
    }

    override fun setRetrieverDataSource(retriever: MediaMetadataRetriever, value: Any?) {
        // Any value that is not an AssetFileDescriptor throws ClassCastException. Passing
        // startOffset and length limits reading to the asset's own range within the shared file
        // descriptor.
        val assetFileDescriptor = value as AssetFileDescriptor
        retriever.setDataSource(
            assetFileDescriptor.fileDescriptor,
            assetFileDescriptor.startOffset, assetFileDescriptor.length
        )
    }

    override fun onAdClicked() {
    }

    override fun onImpression(data: ImpressionData?) {
    }

    override fun onLeftApplication() {
    }

    override fun onReturnedToApplication() {
    }
}
