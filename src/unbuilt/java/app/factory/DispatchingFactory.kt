/*
 * Builds one of many unrelated values from a held target object, with the branch picked by an
 * integer kind fixed at construction. The branches return a service result, a configured SQLite
 * helper, a cache key string, an MD5 digest, fragments and view-model stores, serializer
 * descriptors, a DataStore file checked against duplicates, a UTC calendar, or a decoded image.
 * Each branch casts the target to the type its kind expects, so a mismatched pair fails with
 * ClassCastException when invoked. Several kinds call another factory or supplier and cast what it
 * returns. The default image branch reads bounds, then EXIF orientation, picks a sample size and
 * density scaling, decodes, and finally flips or rotates.
 */
package app.factory

import app.splash.ActivityStoreSupplier
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.lifecycle.f0_2
import androidx.lifecycle.s0_2
import buffers.PeekSource
import builders.DescriptorBuilders
import bundle.ServiceBundle
import capture.ErrorCapturingSource
import com.android.billingclient.api.p_2
import com.bumptech.glide.d_2
import com.google.protobuf.j1_2
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connection_report_fragment.ConnectionReportFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.feedback_fragment.FeedBackFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.languages_fragment.LanguageFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.location_fragment.LocationFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.speed_test_fragment.SpeedTestFragment
import com.yandex.mobile.ads.impl.B3_2
import datastore.DataStoreHolder
import decode.DecodeOrientation
import decode.DecodeRequest
import decode.DecodedImageResult
import decode.DensityResourceKey
import decode.ExifStreamReader
import decode.PaintHolder
import decode.SupportedMimeTypes
import descriptors.PolymorphicDescriptorSpec
import descriptors.PolymorphicSerializer
import descriptors.SerialDescriptorHolder
import descriptors.SerialElementDescriptor
import descriptors.UnitSerializerDescriptor
import app.dispatch.TypedWrapper
import encoding.SerializerFactory
import encoding.SerializerRegistry
import errors.ErrorSink
import exceptions.NoMatchingBranchException
import exif.ExifAttributes
import functions.Action
import io.CloseableUtils
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Calendar
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda
import app.mask.DispatchLambda
import app.pager.ValueHolder
import plugins.PluginSource
import div.render.CacheKey
import div.render.ViewLambda
import result.ServiceResult
import serializers.BaseClassHolder
import ui.servers.ServersOwnerStore
import app.settings.SettingsOwnerStoreProvider
import size.TargetSize
import sqlite.CorruptionHandler
import sqlite.DataStoreConfig
import sqlite.DataStoreSqliteHelper
import text.StringExtensions
import Z6.ZonedTimestamp
import util.DimensionUtils
import widgets.DivPagerView
import widgets.RecyclerScrollHolder

/**
 * Shared no-argument lambda whose work is selected by [kind] and which operates on [target].
 */
class DispatchingFactory(@JvmField val target: Any?, @JvmField val kind: Int) : Lambda<Any?>(0), Action {

    /**
     * Wraps an Action as kind 27, so invoking this factory invokes the Action and treats its
     * result as a list. The cast to Lambda throws ClassCastException if the Action is not a
     * Lambda.
     */
    constructor(function: Action) : this(function as Lambda<*>, 27)

    /**
     * Every branch returns a value or throws. Any kind not matched below, including negative
     * values and values above 28, falls through to the image decode.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val s = target as ServiceBundle
                ServiceResult(s.wrapper as TypedWrapper, s.errorSink as ErrorSink)
            }
            1 -> {
                val dataStoreConfigs = target as DataStoreConfig
                val str = dataStoreConfigs.name
                val callback = dataStoreConfigs.callback
                val context = dataStoreConfigs.context
                val helper: SQLiteOpenHelper
                // A null name or a disabled no-backup flag passes the name unchanged. Otherwise
                // the name is resolved to an absolute path under noBackupFilesDir, which keeps the
                // database out of automatic backup.
                if (str == null || !dataStoreConfigs.useNoBackupDirectory) {
                    helper = DataStoreSqliteHelper(context, dataStoreConfigs.name, CorruptionHandler(), callback)
                } else {
                    val noBackupFilesDir = context.noBackupFilesDir
                    helper = DataStoreSqliteHelper(context, File(noBackupFilesDir, str).absolutePath, CorruptionHandler(), callback)
                }
                // Write-ahead logging is set on the helper before it is returned, so it is in
                // place before this branch hands the helper to any caller.
                helper.setWriteAheadLoggingEnabled(dataStoreConfigs.writeAheadLoggingEnabled)
                helper
            }
            2 -> {
                val cacheKey = target as CacheKey
                val sb = StringBuilder()
                sb.append(cacheKey.base)
                val str2 = cacheKey.qualifier
                // An empty qualifier adds no separator. For example, base "a", qualifier "" and
                // suffix "z" give "a#z", while qualifier "q" gives "a#q#z".
                sb.append(if (str2.length > 0) "#" + str2 else "")
                sb.append('#')
                sb.append(cacheKey.suffix)
                sb.toString()
            }
            // If MD5 is unavailable, the failure is reported through the error sink and the branch
            // returns null, so callers of kind 3 must accept null.
            3 -> try {
                MessageDigest.getInstance("MD5")
            } catch (e: NoSuchAlgorithmException) {
                ((target as TypedWrapper).target as ErrorSink).report(IllegalStateException("Storage cannot work with templates!", e))
                null
            }
            // Kinds 4, 6, 8, 11 and 17 only cast the target to a fragment and return it. The
            // paired kinds 5, 7, 9, 12 and 18 evaluate a nested factory and cast its result to
            // s0_2.
            4 -> target as ConnectionReportFragment
            5 -> (target as DispatchingFactory).invoke() as s0_2
            6 -> target as FeedBackFragment
            7 -> (target as DispatchingFactory).invoke() as s0_2
            8 -> target as LanguageFragment
            9 -> (target as DispatchingFactory).invoke() as s0_2
            10 -> (target as ValueHolder).value
            11 -> target as LocationFragment
            12 -> (target as DispatchingFactory).invoke() as s0_2
            13 -> {
                val pagerView = target as DivPagerView
                val recyclerView = pagerView.recyclerView
                // Returns null while the pager has no recycler view.
                if (recyclerView != null) RecyclerScrollHolder(recyclerView, pagerView) else null
            }
            14 -> (target as ServersOwnerStore).invoke() as s0_2
            15 -> (target as SettingsOwnerStoreProvider).invoke() as s0_2
            16 -> (target as SettingsOwnerStoreProvider).invoke() as s0_2
            17 -> target as SpeedTestFragment
            18 -> (target as DispatchingFactory).invoke() as s0_2
            19 -> (target as ActivityStoreSupplier).invoke() as s0_2
            20 -> {
                val descriptorKind = PolymorphicDescriptorSpec.INSTANCE
                val elements = emptyArray<SerialElementDescriptor>()
                val holder = target as BaseClassHolder
                // The descriptor is given the polymorphic serial name and no elements. The
                // serializer then pairs that descriptor with the holder's base class.
                val descriptor = DescriptorBuilders.buildDescriptor("kotlinx.serialization.Polymorphic", descriptorKind, elements, ViewLambda(holder, 18))
                val baseClass = holder.baseClass
                PolymorphicSerializer(descriptor, baseClass)
            }
            // Only the first list element is used, so an empty list throws
            // IndexOutOfBoundsException.
            21 -> ((target as ArrayList<*>)[0] as PluginSource).load()
            22 -> {
                val serialDescriptorHolder = target as SerialDescriptorHolder
                SerializerFactory.compute(serialDescriptorHolder, serialDescriptorHolder.parameters)
            }
            23 -> {
                val file = ((target as DataStoreHolder).fileProducer as Action).invoke() as File
                val absolutePath = file.absolutePath
                // The check and the add happen under one shared lock, so two invocations for the
                // same absolute path cannot both pass. The second one throws. This branch never
                // removes the path from the set.
                synchronized(DataStoreHolder.LOCK) {
                    val activeFiles = DataStoreHolder.ACTIVE_FILES
                    if (activeFiles.contains(absolutePath)) {
                        throw IllegalStateException("There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).")
                    }
                    activeFiles.add(absolutePath)
                }
                file
            }
            24 -> DescriptorBuilders.buildDescriptor("kotlin.Unit", UnitSerializerDescriptor.INSTANCE, emptyArray<SerialElementDescriptor>(), ViewLambda(target as SerializerRegistry, 22))
            25 -> {
                val file2 = (target as DispatchLambda).invoke() as File
                val name = file2.name
                // The part of the name after its last '.' must equal "preferences_pb", as the
                // error message states. For example, "settings.preferences_pb" passes and
                // "settings.pb" throws.
                if (StringExtensions.afterLastDelimiter(name, "", '.') != "preferences_pb") {
                    throw IllegalStateException("File extension for file: " + file2 + " does not match required extension for Preferences file: preferences_pb")
                }
                file2
            }
            26 -> {
                // The calendar uses the UTC zone and is set to the target's epoch milliseconds, so
                // its fields read as UTC.
                val calendar = Calendar.getInstance(ZonedTimestamp.UTC_ZONE)
                calendar.setTimeInMillis((target as ZonedTimestamp).epochMillis)
                calendar
            }
            // An unverified peer yields no entries instead of failing.
            27 -> try {
                (target as Action).invoke() as List<*>
            } catch (unused: SSLPeerUnverifiedException) {
                emptyList<Any?>()
            }
            28 -> f0_2.g(target as s0_2)
            else -> {
                // The image is read three times: once for bounds, once for EXIF, and once for the
                // full decode. After each read the exception captured by errorCapture is rethrown,
                // so a read failure surfaces as itself rather than as a null bitmap.
                val options = BitmapFactory.Options()
                val decodeRequest = target as DecodeRequest
                val imageSource = decodeRequest.source
                val errorCapture = ErrorCapturingSource(imageSource.openSource())
                val image = p_2.d(errorCapture)

                // First pass: read only the bounds and MIME type.
                options.inJustDecodeBounds = true
                // The bounds and EXIF passes each read through their own PeekSource over image,
                // while the full decode further down reads image directly.
                val boundsSource = p_2.d(PeekSource(image))
                // With inJustDecodeBounds set, decodeStream returns no bitmap but fills outWidth,
                // outHeight and outMimeType, which the sizing and EXIF steps below use.
                BitmapFactory.decodeStream(j1_2(boundsSource, 2), null, options)
                val boundsError = errorCapture.exception as Exception?
                if (boundsError != null) {
                    throw boundsError
                }
                options.inJustDecodeBounds = false
                val paint = PaintHolder.paint
                val outMimeType = options.outMimeType
                val mimeTypes = SupportedMimeTypes.mimeTypes

                // Read the EXIF orientation depending on the request's policy.
                val ordinal = decodeRequest.exifOrientationPolicy.ordinal
                // Policy ordinal 0 never reads EXIF. Ordinal 1 reads it only when the detected
                // MIME type is in the supported set. Ordinal 2 always reads it, and any other
                // ordinal throws.
                val orientation: DecodeOrientation
                if (ordinal == 0) {
                    orientation = DecodeOrientation.NONE
                } else if (ordinal == 1 && (outMimeType == null || !SupportedMimeTypes.mimeTypes.contains(outMimeType))) {
                    orientation = DecodeOrientation.NONE
                } else if (ordinal != 1 && ordinal != 2) {
                    throw NoMatchingBranchException()
                } else {
                    val enabled = ExifAttributes.ENABLED
                    val exifSource = p_2.d(PeekSource(image))
                    val exifStream = j1_2(exifSource, 2)
                    val exif = ExifAttributes(ExifStreamReader(exifStream))
                    val exifOrientation = exif.orientation()
                    // EXIF values 2, 4, 5 and 7 are mirrored. Values 3 and 4 rotate 180°, 5 and 8
                    // rotate 270°, and 6 and 7 rotate 90°. For example, 7 gives flipped with 90°,
                    // and 1 or an unknown value gives neither.
                    val isFlipped = exifOrientation == 2 || exifOrientation == 7 || exifOrientation == 4 || exifOrientation == 5
                    val degrees = when (exif.orientation()) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    orientation = DecodeOrientation(isFlipped, degrees)
                }
                val exifError = errorCapture.exception as Exception?
                if (exifError != null) {
                    throw exifError
                }

                options.inMutable = false
                val sdkInt = Build.VERSION.SDK_INT
                val decodeOptions = decodeRequest.options
                if (sdkInt >= 26) {
                    val colorSpace = decodeOptions.colorSpace
                    if (colorSpace != null) {
                        B3_2.w(options, colorSpace)
                    }
                }
                options.inPremultiplied = decodeOptions.premultiplied
                val rotation = orientation.rotationDegrees
                var config = decodeOptions.config
                val flipped = orientation.isFlipped
                // Any flip or rotation is drawn onto a new canvas bitmap later, so ARGB_8888
                // replaces a null config or one accepted by d_2.k.
                if ((flipped || rotation > 0) && (config == null || d_2.k(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // RGB_565 is used only for JPEG sources, and only when allowed and the chosen
                // config is ARGB_8888.
                if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // An RGBA_F16 source stays F16 unless HARDWARE was requested; otherwise the
                // computed config is used.
                options.inPreferredConfig = if (sdkInt >= 26 && options.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) Bitmap.Config.RGBA_F16 else config

                val metadata = imageSource.metadata()
                val hasDensity = metadata is DensityResourceKey
                val context = decodeOptions.context
                val size = decodeOptions.size
                // For a density-tagged resource at original size, BitmapFactory scales from the
                // resource density to the display density, with no subsampling.
                if (hasDensity && size == TargetSize.ORIGINAL) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = (metadata as DensityResourceKey).density
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    // The sizing below needs both bounds to be positive. If either is zero or
                    // unknown, the image is decoded at full size with no scaling.
                    var outWidth = options.outWidth
                    if (outWidth > 0) {
                        val outHeight = options.outHeight
                        if (outHeight > 0) {
                            // Source dimensions in the decoded orientation; outWidth then holds the height.
                            val srcWidth = if (rotation != 90 && rotation != 270) outWidth else outHeight
                            if (rotation != 90 && rotation != 270) {
                                outWidth = outHeight
                            }
                            val original = TargetSize.ORIGINAL
                            val isOriginal = size == original
                            val scale = decodeOptions.scale
                            val dstWidth = if (isOriginal) srcWidth else DimensionUtils.toPixels(size.width, scale)
                            val dstHeight = if (size == original) outWidth else DimensionUtils.toPixels(size.height, scale)
                            // For a 4000x3000 source and a 1000x1000 target, widthSample is
                            // highestOneBit(4)=4 and heightSample is highestOneBit(3)=2. Scale
                            // ordinal 0 takes the minimum (2) and ordinal 1 the maximum (4). A
                            // target larger than the source gives 0, which is raised to 1 below.
                            val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                            val heightSample = Integer.highestOneBit(outWidth / dstHeight)
                            var sampleSize = when (scale.ordinal) {
                                0 -> Math.min(widthSample, heightSample)
                                1 -> Math.max(widthSample, heightSample)
                                else -> throw NoMatchingBranchException()
                            }
                            if (sampleSize < 1) {
                                sampleSize = 1
                            }
                            options.inSampleSize = sampleSize
                            val sample = sampleSize.toDouble()
                            // Continuing with sample 2, widthScale is 1000/2000=0.5 and
                            // heightScale is 1000/1500≈0.667. Ordinal 0 picks 0.667 so the image
                            // covers the target, and ordinal 1 picks 0.5 so it fits inside.
                            val widthScale = dstWidth / (srcWidth / sample)
                            val heightScale = dstHeight / (outWidth / sample)
                            var multiplier = when (scale.ordinal) {
                                0 -> Math.max(widthScale, heightScale)
                                1 -> Math.min(widthScale, heightScale)
                                else -> throw NoMatchingBranchException()
                            }
                            // With limitUpscale set, a multiplier above 1.0 is clamped to 1.0,
                            // which turns scaling off.
                            if (decodeOptions.limitUpscale && multiplier > 1.0) {
                                multiplier = 1.0
                            }
                            val unscaled = multiplier == 1.0
                            options.inScaled = !unscaled
                            if (!unscaled) {
                                // The multiplier is encoded as the ratio
                                // inTargetDensity/inDensity, with Int.MAX_VALUE on one side to
                                // keep precision. For example, 0.5 gives inDensity MAX and
                                // inTargetDensity p_2.w(MAX*0.5).
                                if (multiplier > 1.0) {
                                    options.inDensity = p_2.w(Int.MAX_VALUE / multiplier)
                                    options.inTargetDensity = Int.MAX_VALUE
                                } else {
                                    options.inDensity = Int.MAX_VALUE
                                    options.inTargetDensity = p_2.w(Int.MAX_VALUE * multiplier)
                                }
                            }
                        } else {
                            options.inSampleSize = 1
                            options.inScaled = false
                        }
                    } else {
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                }

                // If the decode throws, image is closed with that error attached and the error is
                // rethrown. On success, image is closed right after the decode.
                var bitmap: Bitmap? = try {
                    BitmapFactory.decodeStream(j1_2(image, 2), null, options)
                } catch (e: Throwable) {
                    try {
                        throw e
                    } finally {
                        CloseableUtils.closeFinally(image, e)
                    }
                }
                image.close()
                val decodeError = errorCapture.exception as Exception?
                if (decodeError != null) {
                    throw decodeError
                }
                // Reached only when no read error was captured, so a null bitmap here means the
                // data could not be decoded as an image.
                if (bitmap == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                // The bitmap is tagged with the display density so the drawable built from it is
                // not rescaled again.
                bitmap.density = context.resources.displayMetrics.densityDpi

                // Apply the EXIF flip and rotation.
                if (flipped || rotation > 0) {
                    // The flip is applied before the rotation, both about the bitmap's center.
                    // mapRect finds where the bounds land, and the translate moves them back to
                    // the origin. For example, rotating 400x300 by 90° about (200,150) lands at
                    // left 50 and top -50, so the shift is (-50, 50) into a 300x400 bitmap.
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (flipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotation > 0) {
                        matrix.postRotate(rotation.toFloat(), centerX, centerY)
                    }
                    val rectF = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(rectF)
                    val left = rectF.left
                    if (left != 0.0f || rectF.top != 0.0f) {
                        matrix.postTranslate(-left, -rectF.top)
                    }
                    val transformed: Bitmap
                    // A 90° or 270° rotation swaps width and height for the target bitmap; 180°
                    // and a flip alone keep the size.
                    if (rotation != 90 && rotation != 270) {
                        transformed = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        transformed = Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(transformed).drawBitmap(bitmap, matrix, PaintHolder.paint)
                    // The untransformed bitmap is recycled once it has been drawn, and only the
                    // transformed copy is kept.
                    bitmap.recycle()
                    bitmap = transformed
                }
                val resources = context.resources
                val drawable = BitmapDrawable(resources, bitmap)
                // The result is flagged when the image was subsampled or density-scaled, meaning
                // the drawable is not at the source's full resolution.
                val sampledOrScaled = options.inSampleSize > 1 || options.inScaled
                DecodedImageResult(drawable, sampledOrScaled)
            }
        }
    }
}
