/*
 * Keeps one tagged value and acts on it in a different role depending on which constructor set the
 * kind. The value can be a database provider, an executor, an HTTP client with a disk cache, a
 * byte buffer, a content-info builder, a reflective constructor, a menu delegate or a cache
 * directory. Each overridden interface method casts value to the type its role expects, so calling
 * a method that does not match the kind fails with a ClassCastException. Most roles only read
 * value after construction. The exceptions are takeStream, which clears it, and the byte-reading
 * methods, which advance the held buffer's position.
 */
package app.holder

import adapi.AdLoadListener
import adapi.AdSlot
import adcache.AdCache
import adcache.LoadRequest
import adformat.CachedAd
import adnative.NativeAdMapper

import android.content.ClipData
import android.content.Context
import android.content.res.Resources
import android.database.SQLException
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.StatFs
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

import androidx.appcompat.app.E_2
import androidx.appcompat.app.F_2
import androidx.appcompat.view.menu.MenuBuilder as MenuModel
import androidx.appcompat.view.menu.MenuBuilder.Callback as MenuCallback
import androidx.appcompat.view.menu.MenuPresenter.Callback as PresenterCallback
import androidx.appcompat.widget.l1_2
import androidx.work.multiprocess.RemoteListenableWorker
import androidx.work.multiprocess.parcelable.ParcelConverters
import androidx.work.multiprocess.parcelable.ParcelableResult
import androidx.core.util.Pools
import androidx.work.Logger

import closing.ChildHandle

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import com.airbnb.lottie.network.FileExtension as FileFormat
import com.airbnb.lottie.network.LottieNetworkFetcher as Fetcher
import com.bumptech.glide.load.Options as DecodeOptions
import com.bumptech.glide.load.engine.Resource as ResourceRef
import com.bumptech.glide.load.engine.executor.GlideExecutor as TaskExecutor
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder as ResourceTransform
import com.bumptech.glide.util.Preconditions
import com.bumptech.glide.util.pool.FactoryPools
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener

import content.ContentInfoWrapper

import contentcompat.ContentBuilder
import contentcompat.ContentInfoApi
import contentcompat.ContentInfoHolder

import decode.ByteReader
import decode.EndOfStreamException

import div.render.ImageLoadCallback

import divkit.binding.DbHandle
import divkit.binding.ResultCallback
import divkit.binding.Statement
import divkit.binding.StatementWrapper

import engine.JobListener
import engine.LoadJob

import errors.ErrorCollector as ErrorSink

import executor.ExecutionResult as TransactionResult

import androidx.fragment.app.Fragment as PageFragment
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.reflect.ReflectionHelper as ReflectionSupport
import fragment.DataObserver

import okhttp3.Cache as DiskCache
import okhttp3.OkHttpClient as HttpClient
import okhttp3.OkHttpClient.Builder as HttpClientBuilder

import imageview.AsyncImageView

import loader.ExecutorProvider
import loader.ImageLoadTask

import logging.DebugLog

import mapping.Mapper

import statement.Action
import statement.ErrorEntry

import widget.LoadableImage

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.WeakHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.zip.ZipInputStream

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Holder whose [kind] tag tells what [value] holds and which of the callbacks below applies.
 */
class TaggedHolder : ResourceTransform<Bitmap, BitmapDrawable>, MediaViewListener, ContentBuilder, ByteReader, AdLoadListener,
    ReadOnlyProperty<View, Any?>, FactoryPools.Factory<Any>, DataObserver, ObjectConstructor<Any>, Mapper,
    ExecutorProvider, PresenterCallback, MenuCallback {

    /**
     * The tag fixed at construction; it selects the role and is consulted directly only by
     * toString and by the int constructor's choice of container.
     */
    val kind: Int
    /**
     * Payload whose runtime type must match kind; most methods cast it unchecked, and takeStream
     * sets it back to null.
     */
    var value: Any? = null

    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    // Kind 18 holds the OpenVPNService as the tick target of its free-session countdown (TaskRunnable opcode 7).
    // The countdown (SplashCountdownTimer kind 2) calls no method here: its onTick and onFinish read value.
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    /**
     * Stores the provider itself rather than its result, so runInTransaction obtains a fresh
     * database handle on every call.
     */
    constructor(dbProvider: () -> Any?) {
        kind = 1
        value = dbProvider
    }

    /**
     * Kind 2: the executor that loadIntoImageView submits asynchronous image loads to.
     */
    constructor(executorService: ExecutorService) {
        kind = 2
        value = executorService
    }

    /**
     * Kind 23: the null check runs before the assignment, so a null executor throws at
     * construction instead of at the later getExecutor cast.
     */
    constructor(executor: Executor) {
        kind = 23
        Preconditions.checkNotNull(executor, "object")
        value = executor
    }

    /**
     * Kind 0 keeps only the cache, which fetchLottieComposition later reads.
     */
    constructor(cache: CacheFiles?, fetcher: Fetcher?) {
        kind = 0
        value = cache
    }

    /**
     * Kind 5 builds an HTTP client whose disk cache lives in a subdirectory of the app cache
     * directory.
     */
    constructor(context: Context) {
        kind = 5
        val cacheDir = File(context.applicationContext.cacheDir, "picasso-cache")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        // Fallback of 5 MiB, kept when StatFs rejects the path and throws
        // IllegalArgumentException.
        var size = 5242880L
        try {
            val statFs = StatFs(cacheDir.absolutePath)
            // 2% of the disk
            size = statFs.blockCountLong * statFs.blockSizeLong / 50L
        } catch (ignored: IllegalArgumentException) {
        }
        // clamped between 5 MB and 50 MB
        val maxSize = Math.max(Math.min(size, 52428800L), 5242880L)
        // For example, a disk of 64 GiB gives 2% of about 1.28 GiB, which the clamp cuts to the 50
        // MiB ceiling; a disk of 100 MiB gives 2 MiB, which is raised to the 5 MiB floor.
        val builder = HttpClientBuilder()
        builder.cache(DiskCache(cacheDir, maxSize))
        value = builder.build()
    }

    /**
     * Picks the container from the tag: kind 6 gets a weak-keyed map, kind 9 a deque, and every
     * other kind an empty Bundle.
     */
    constructor(kind: Int) {
        this.kind = kind
        value = when (kind) {
            6 -> WeakHashMap<Any, Any>()
            9 -> ArrayDeque<Any>()
            else -> Bundle()
        }
    }

    /**
     * Kind 14: sets the shared buffer to big-endian, which affects any other holder of the same
     * buffer; readUnsignedShort does its own byte order and does not rely on this setting.
     */
    constructor(buffer: ByteBuffer) {
        kind = 14
        value = buffer
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    /**
     * Kind 13: holds a ContentInfo builder that setFlags, setExtras, setUri and build all cast
     * value to.
     */
    constructor(data: ClipData, source: Int) {
        kind = 13
        value = ContentInfoApi.createBuilder(data, source)
    }

    companion object {
        @JvmStatic
        fun ofCollectionItem(rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int, selected: Boolean): TaggedHolder =
            TaggedHolder(
                AccessibilityNodeInfo.CollectionItemInfo.obtain(
                    rowIndex, rowSpan, columnIndex, columnSpan, false, selected
                ),
                15
            )
    }

    /**
     * Ignores the receiver and property and returns whatever value holds.
     */
    override fun getValue(thisRef: View, property: KProperty<*>): Any? = value

    /**
     * Builds a LoadJob from the fields of the held object in order, casting four of them to
     * executors, two to listeners and the last to a pool.
     */
    override fun create(): Any {
        val source = value as l1_2
        return LoadJob(
            source.b as TaskExecutor,
            source.c as TaskExecutor,
            source.d as TaskExecutor,
            source.e as TaskExecutor,
            source.f as JobListener,
            source.g as JobListener,
            source.h as Pools.Pool<*>
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun runInTransaction(actionOnError: Action, vararg statements: Statement): TransactionResult {
        val results = ArrayList<ErrorEntry>()
        // Position is 1-based and counts every statement, whether it succeeded or failed, so error
        // messages read "n out of total".
        var position = 1
        var dbHandle: DbHandle? = null
        var stmtHandle: StatementWrapper? = null

        try {
            // The provider's result must be a DbHandle; if it is not, the ClassCastException
            // escapes, because only SQLException and IllegalStateException are caught.
            dbHandle = (value as () -> Any?).invoke() as DbHandle
            stmtHandle = StatementWrapper(dbHandle)
            val db = dbHandle.database
            db.beginTransaction()
            for (statement in statements) {
                try {
                    statement.execute(stmtHandle)
                } catch (exception: SQLException) {
                    // When actionOnError is THROW, the SQLException thrown here is caught by the
                    // outer catch. That skips the remaining statements and
                    // setTransactionSuccessful, and adds one generic entry, so nothing propagates
                    // to the caller.
                    reportStatementError(statement, position, statements, actionOnError, results, exception)
                } catch (exception: IllegalStateException) {
                    reportStatementError(statement, position, statements, actionOnError, results, exception)
                }
                position++
            }
            // Reached only when no exception left the loop; statement errors with CAPTURE or any
            // other action still allow the transaction to be marked successful.
            db.setTransactionSuccessful()
        } catch (exception: SQLException) {
            results.add(ErrorEntry("Error during statements execution.", exception))
        } catch (exception: IllegalStateException) {
            results.add(ErrorEntry("Error during statements execution.", exception))
        } finally {
            // Order matters: the transaction is finished before the statement wrapper is closed
            // and the handle is released; any step whose handle was never created is skipped.
            dbHandle?.let { ChildHandle.finishTransaction(it) }
            stmtHandle?.close()
            dbHandle?.let { ChildHandle.release(it) }
        }
        return TransactionResult(results)
    }

    private fun reportStatementError(
        statement: Statement,
        position: Int,
        statements: Array<out Statement>,
        actionOnError: Action,
        results: MutableList<ErrorEntry>,
        exception: RuntimeException
    ) {
        // For example, the second of three failing statements produces "Exception at statement
        // '<statement>' (2 out 3)".
        val sourceMsg = "Exception at statement '$statement' ($position out ${statements.size})"
        // CAPTURE records the error and continues; THROW aborts the loop through the outer catch;
        // any other action silently ignores the failure.
        when (actionOnError) {
            Action.THROW -> throw SQLException(sourceMsg, exception)
            Action.CAPTURE -> results.add(ErrorEntry(sourceMsg, exception))
            else -> Unit
        }
    }

    /**
     * Hands over the held stream once and clears value, so a second call returns null.
     */
    fun takeStream(): InputStream? {
        val stream = value as InputStream?
        value = null
        return stream
    }

    /**
     * Exposes the executor held by kind 23.
     */
    override fun getExecutor(): Any = value as Executor

    /**
     * Value must be the Resources used to wrap the bitmap lazily as a drawable.
     */
    override fun transcode(resource: ResourceRef<Bitmap>, options: DecodeOptions): ResourceRef<BitmapDrawable>? = when (resource) {
        null -> null
        else -> LazyBitmapDrawableResource.obtain(
            value as Resources, resource
        )
    }

    /**
     * Creates a new instance with no arguments through the held Constructor, and turns each
     * reflection failure into a RuntimeException.
     */
    override fun construct(): Any = try {
        (value as Constructor<*>).newInstance()
    } catch (e: InstantiationException) {
        throw RuntimeException(
            "Failed to invoke constructor '" + ReflectionSupport.constructorToString(
                value as Constructor<*>
            ) + "' with no args",
            e
        )
    } catch (e: InvocationTargetException) {
        // Passes the wrapped exception's cause on, so the real error thrown by the constructor
        // body becomes the cause.
        throw RuntimeException(
            "Failed to invoke constructor '" + ReflectionSupport.constructorToString(value as Constructor<*>) + "' with no args",
            e.cause
        )
    } catch (e: IllegalAccessException) {
        throw RuntimeException(
            "Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
            e
        )
    }

    override fun setFlags(flags: Int) {
        ContentInfoApi.setFlags((value as ContentInfo.Builder), flags)
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoApi.setExtras((value as ContentInfo.Builder), bundle)
    }

    /**
     * Builds the ContentInfo and wraps it twice to produce the holder type callers expect.
     */
    override fun build(): ContentInfoHolder = ContentInfoHolder(ContentInfoWrapper((value as ContentInfo.Builder).build()))

    override fun setUri(uri: Uri?) {
        ContentInfoApi.setUri((value as ContentInfo.Builder), uri)
    }

    /**
     * Copies up to count bytes into the start of byteArray. For example, a count of 10 with 4
     * bytes remaining copies 4 and returns 4; when no bytes remain, or count is 0, it returns -1.
     */
    override fun readFromBuffer(count: Int, byteArray: ByteArray): Int {
        val byteBuffer = value as ByteBuffer
        val i = Math.min(count, byteBuffer.remaining())
        if (i == 0) return -1
        byteBuffer[byteArray, 0, i]
        return i
    }

    /**
     * Masks the signed byte, so 0xFF reads as 255 rather than -1; with no bytes remaining it
     * throws EndOfStreamException.
     */
    override fun readUnsignedByte(): Short {
        val byteBuffer = value as ByteBuffer
        if (byteBuffer.remaining() < 1) throw EndOfStreamException()
        return (byteBuffer.get().toInt() and 0xff).toShort()
    }

    /**
     * Moves the position forward by at most the remaining bytes; asking to skip 10 with 3
     * remaining skips 3 and returns 3.
     */
    override fun skip(l: Long): Long {
        val byteBuffer = value as ByteBuffer
        val skipped = Math.min(byteBuffer.remaining().toLong(), l).toInt()
        (byteBuffer as Buffer).position(byteBuffer.position() + skipped)
        return skipped.toLong()
    }

    // big-endian: high byte first
    override fun readUnsignedShort(): Int {
        // For example, bytes 0x12 then 0x34 give 0x1234, which is 4660.
        val b1: Short = readUnsignedByte()
        val b2: Short = readUnsignedByte()
        return b1.toInt() shl 8 or b2.toInt()
    }

    /**
     * The data observer role ignores every update.
     */
    override fun onDataUpdated(data: Any?) = Unit

    /**
     * Stores the loaded ad in the cache under the slot's id, so a later load for the same slot id
     * puts a new entry under that same key.
     */
    override fun onAdLoaded() {
        val request = value as LoadRequest
        (request.cache as AdCache).ads.put((request.slot as AdSlot).id, request.ad as CachedAd)
    }

    /**
     * The volume, pause, play and fullscreen callbacks are deliberate no-ops; only completion is
     * forwarded.
     */
    override fun onVolumeChange(mediaView: MediaView?, p1: Float) {

    }

    override fun onPause(mediaView: MediaView?) {

    }

    override fun onPlay(mediaView: MediaView?) {
    }

    override fun onFullscreenForeground(mediaView: MediaView?) {
        // not implemented
    }

    override fun onFullscreenBackground(mediaView: MediaView?) {
        // not implemented
    }

    override fun onExitFullscreen(mediaView: MediaView?) {
        // not implemented
    }

    override fun onEnterFullscreen(mediaView: MediaView?) {
        // not implemented
    }

    /**
     * Forwards video completion to the mapper's callback, if one is set.
     */
    override fun onComplete(mediaView: MediaView?) {
        val nativeAd = (value as NativeAdMapper)
        nativeAd.callback?.onVideoComplete()
    }

    /**
     * Unmarshals the result bytes, unbinds the service connection under the client's lock and
     * clears it, so a repeated cleanup does not unbind twice.
     */
    override fun apply(input: Any?): Any? {
        val result = ParcelConverters.unmarshall(input as ByteArray, ParcelableResult.CREATOR) as ParcelableResult
        Logger.get().debug(RemoteListenableWorker.g, "Cleaning up")
        val client = (value as RemoteListenableWorker).e
        synchronized(client.lock) {
            val connection = client.connection
            if (connection != null) {
                client.context.unbindService(connection)
                client.connection = null
            }
        }
        return result.b
    }

    override fun onMenuModeChange(menu: MenuModel) = Unit

    /**
     * Returns false for every item, so the selection is left to other handlers.
     */
    override fun onMenuItemSelected(
        menu: MenuModel,
        item: MenuItem
    ): Boolean {
        return false
    }

    /**
     * Acts only when the root menu itself opens and the delegate's flags permit it; it always
     * returns true.
     */
    override fun onOpenSubMenu(
        menu: MenuModel
    ): Boolean {
        if (menu === menu.rootMenu) {
            val delegate = value as F_2
            if (delegate.G_2) {
                val callback = delegate.m.callback
                if (callback != null && !delegate.R) {
                    callback.onMenuOpened(108, menu)
                }
            }
        }
        return true
    }

    /**
     * Finds the panel whose menu is the same instance as the root menu, even when a submenu is the
     * one closing. For a submenu it calls r and then t with true, and returns early. Otherwise it
     * calls t with allMenusAreClosing. When no panel matches, it does nothing.
     */
    override fun onCloseMenu(
        menu: MenuModel, allMenusAreClosing: Boolean
    ) {
        val rootMenu = menu.rootMenu
        val isSubMenu = rootMenu !== menu
        val target = if (isSubMenu) rootMenu else menu
        val delegate = value as F_2
        val panels = delegate.M_3
        var panel: E_2? = null
        if (panels != null) {
            for (candidate in panels) {
                if (candidate != null && candidate.h === target) {
                    panel = candidate
                    break
                }
            }
        }
        if (panel != null) {
            if (isSubMenu) {
                delegate.r(panel.a, panel, rootMenu)
                delegate.t(panel, true)
                return
            }
            delegate.t(panel, allMenusAreClosing)
        }
    }

    /**
     * With a null URL, only the placeholder color is set and no task is started. Otherwise any
     * previous loading task on the view is cancelled first.
     */
    fun loadIntoImageView(
        imageView: LoadableImage,
        errorCollector: ErrorSink,
        imageUrl: String?,
        placeholderColor: Int,
        synchronous: Boolean,
        onSetPlaceholder: (Any?) -> Unit,
        onSetPreview: (Any?) -> Unit
    ) {
        imageUrl?.let { url ->
            val resultHandler = ImageLoadCallback(
                errorCollector,
                onSetPlaceholder,
                this,
                placeholderColor,
                onSetPreview
            )
            val asyncView = imageView as AsyncImageView
            asyncView.loadingTask?.cancel(true)
            val callback = ResultCallback(2, resultHandler, asyncView)
            val task = ImageLoadTask(url, callback, synchronous)
            // A synchronous load runs on the calling thread and yields no Future; an asynchronous
            // one is submitted to the executor held by kind 2.
            val newTask = if (synchronous) {
                task.run()
                null
            } else {
                (value as ExecutorService).submit(task)
            }
            // Only the Future of an asynchronous load is stored as a view tag; a synchronous load
            // leaves the tag unchanged.
            newTask?.let { asyncView.setTag(2131361924, it) }
            Unit
        } ?: onSetPlaceholder(ColorDrawable(placeholderColor))
    }

    @Throws(IOException::class)
    fun fetchLottieComposition(
        context: Context,
        key: String,
        inputStream: InputStream,
        contentType: String?,
        cacheKey: String?
    ): LottieResult<LottieComposition> {
        // A missing content type defaults to JSON.
        val mimeType = contentType ?: "application/json"
        val cache = value as CacheFiles
        val format: FileFormat
        val b_: LottieResult<LottieComposition>
        // Zip parsing is chosen when the content type names any zip type or when the key, before
        // any '?', ends in ".lottie". For example, "anim.lottie?v=2" splits to "anim.lottie" and
        // is parsed as ZIP.
        if (!mimeType.contains("application/zip") && !mimeType.contains("application/x-zip")
            && !mimeType.contains("application/x-zip-compressed")
            && !key.split("\\?".toRegex())[0].endsWith(".lottie")
        ) {
            DebugLog.debug()
            format = FileFormat.JSON
            // With a cache key, the stream is first written to a temporary cache file and parsed
            // from that file; without one, it is parsed directly and nothing is cached.
            b_ = if (cacheKey != null) {
                val cacheFile = cache.writeTempCacheFile(key, inputStream, format)
                LottieCompositionFactory.fromJsonInputStreamSync(FileInputStream(cacheFile.absolutePath), key)
            } else {
                LottieCompositionFactory.fromJsonInputStreamSync(inputStream, null)
            }
        } else {
            DebugLog.debug()
            format = FileFormat.ZIP
            b_ = if (cacheKey != null) {
                val cacheFile = cache.writeTempCacheFile(key, inputStream, format)
                LottieCompositionFactory.fromZipStreamSync(ZipInputStream(FileInputStream(cacheFile)), key)
            } else {
                LottieCompositionFactory.fromZipStreamSync(ZipInputStream(inputStream), null)
            }
        }
        // Only a successful parse with a cache key promotes the temporary file by dropping ".temp"
        // from its name; a failed rename is only logged, and the result is still returned.
        if (cacheKey != null && b_.value != null) {
            val filename = CacheFiles.filenameForUrl(key, format, true)
            val file = File(
                cache.cacheDirectory(),
                filename
            )
            val renamedCacheFile = File(file.absolutePath.replace(".temp", ""))
            val renamed = file.renameTo(renamedCacheFile)
            renamedCacheFile.toString()
            DebugLog.debug()
            if (!renamed) {
                DebugLog.warning(
                    "Unable to rename cache file " + file.absolutePath + " to " + renamedCacheFile.absolutePath + "."
                )
            }
        }
        return b_
    }

    /**
     * Only kind 20 appends the held fragment; every other kind uses the default text.
     */
    override fun toString(): String = when (kind) {
        20 -> super.toString() + "{fragment=" + (value as PageFragment) + "}"
        else -> super.toString()
    }
}
