/*
 * Builds an image cache on each call, chosen by mode. Mode 0 creates a fresh memory cache sized
 * from the device's memory class. Every other mode returns one disk cache shared across the
 * process and created on first use.
 */
package app.imagecache

import app.task.BitmapCache

import app.jobs.DispatcherHolder

import app.wrapper.DelegatingAdapter

import android.app.ActivityManager
import android.content.Context

import androidx.appcompat.widget.M0_2

import cacheutil.DiskCacheHolder

import compat.SystemServices

import diskcache.DiskCache
import diskcache.DiskCacheBuilder

import files.FileUtils

import filesystem.FileSystem

import functions.NoArgFunction

import kotlin.jvm.internal.t_2

import memorycache.MemoryCacheImpl
import memorycache.StrongCache

import paths.PathUtils

import strongcache.SizedStrongCache

class CacheProviderLambda(@JvmField val builder: M0_2, @JvmField val mode: Int) : t_2(0), NoArgFunction {

    override fun invoke(): Any? {
        var size = 0
        when (mode) {
            0 -> {
                val context = builder.c as Context
                var percent = 0.2
                try {
                    val systemService = SystemServices.getSystemService(context, ActivityManager::class.java)
                    // A missing service makes the !! throw, and the catch absorbs it, leaving the
                    // 0.2 share.
                    if ((systemService!! as ActivityManager).isLowRamDevice) {
                        percent = 0.15
                    }
                } catch (e: Exception) {
                    // Keep the default share when the service is unavailable.
                }
                val weakCache = BitmapCache(0.toByte(), 12)
                if (percent > 0.0) {
                    var memoryClass = 256
                    try {
                        val systemService = SystemServices.getSystemService(context, ActivityManager::class.java)
                        val manager = systemService!! as ActivityManager
                        // When that flag bit is set in the application info, the larger memory
                        // class is used; any failure keeps 256.
                        memoryClass = if ((context.applicationInfo.flags and 0x100000) != 0) manager.largeMemoryClass
                        else manager.memoryClass
                    } catch (e: Exception) {
                        // Keep the default memory class when the service is unavailable.
                    }
                    val kilo = 1024.0
                    // The memory class is in megabytes, so a 0.2 share of 256 gives 0.2 * 256 *
                    // 1024 * 1024 = 53687091 bytes, and a 0.15 share gives 40265318.
                    size = (percent * memoryClass * kilo * kilo).toInt()
                }
                // A size that is not positive falls back to DelegatingAdapter, which stores
                // nothing and passes bitmaps to the weak cache.
                val strongCache: StrongCache = if (size > 0) SizedStrongCache(size, weakCache) else DelegatingAdapter(weakCache)
                return MemoryCacheImpl(strongCache, weakCache)
            }
            else -> {
                val lock = DiskCacheHolder.INSTANCE
                val context = builder.c as Context
                var diskCache: DiskCache?
                synchronized(lock) {
                    diskCache = DiskCacheHolder.diskCache
                    if (diskCache == null) {
                        val diskBuilder = DiskCacheBuilder()
                        diskBuilder.fileSystem = FileSystem.SYSTEM
                        diskBuilder.maxSizePercent = 0.02
                        diskBuilder.minimumMaxSizeBytes = 10485760L
                        diskBuilder.maximumMaxSizeBytes = 262144000L
                        diskBuilder.cleanupDispatcher = DispatcherHolder.io
                        // The cache lives in an image_cache folder under the app's cache
                        // directory, and a null cacheDir throws instead.
                        val cacheDir = context.cacheDir ?: throw IllegalStateException("cacheDir == null")
                        cacheDir.mkdirs()
                        val file = FileUtils.resolve(cacheDir, "image_cache")
                        diskBuilder.directory = PathUtils.toPath(file)
                        diskCache = diskBuilder.build()
                        DiskCacheHolder.diskCache = diskCache
                    }
                }
                return diskCache
            }
        }
    }
}
