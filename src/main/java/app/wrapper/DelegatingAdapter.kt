/*
 * Adapts one object, held in target, to many unrelated callback and provider interfaces: each
 * override casts target to the type that interface needs and forwards to it. The constructor
 * chosen fixes what target holds, so only the matching methods work on a given instance, and any
 * other call fails its cast with ClassCastException. The template constructor also sets a fallback
 * provider, the string constructor stores a built dialog URI, and the empty one leaves target
 * null.
 */
package app.wrapper

import div.render.TemplateCache

import app.task.BitmapCache

import kotlinx.coroutines.CancellableContinuation

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.fragment.app.FragmentActivity as H_2
import android.content.BroadcastReceiver as ProfileInstallReceiver
import androidx.viewpager.widget.ViewPager

import coil.memory.MemoryCache

import com.facebook.r_2 as FacebookSdk
import com.facebook.internal.F_2
import com.facebook.internal.w_2
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

import ads.YandexBanner as BannerHolder

import barcode.BarcodeWriter

import ean.Ean13Writer

import fallback.FallbackTemplateProvider

import formats.FormatNames

import geometry.ViewBounds

import holders.ValueHolder

import matrix.BitMatrix

import memorycache.CachedValue
import memorycache.StrongCache

import retrofit2.Call
import retrofit2.CallAdapter
import netcall.CallFuture
import retrofit2.Callback
import retrofit2.Call as HttpCall
import retrofit2.Response

import profiling.DiagnosticsCallback

import suppliers.ValueSupplier

import com.google.android.material.tabs.TabLayout.Tab as TabItem
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener as TabSelectionListener

import templateapi.TemplateProvider

import templating.Template

import java.io.Serializable
import java.lang.reflect.Type
import java.util.EnumMap

import org.json.JSONObject

open class DelegatingAdapter : ValueSupplier, StrongCache, BarcodeWriter, TabSelectionListener, DiagnosticsCallback,
    BannerAdEventListener, TemplateProvider, Callback<Any?>, CallAdapter<Any?, Any> {
    /**
     * Every override reads this without checking its type, so it must hold whatever the called
     * interface expects.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    /** Asked for a template that the cache doesn't hold (the template constructor's second source). */
    private var fallbackProvider: FallbackTemplateProvider? = null

    constructor(cacheProvider: TemplateCache, fallbackProvider: FallbackTemplateProvider) {
        target = cacheProvider
        this.fallbackProvider = fallbackProvider
    }

    /**
     * Picks the target by code: 11 gives the Ean13Writer that encode needs, 15 the two-slot array
     * getViewBounds fills, 8 the boxed value 1, and every other code the named shared preferences
     * got through FacebookSdk.a().
     */
    constructor(intValue: Int) {
        when (intValue) {
            8 -> target = 1
            11 -> target = Ean13Writer(0)
            15 -> target = IntArray(2)
            else -> {
                target = FacebookSdk.a().getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0)
            }
        }
    }

    /**
     * Stores a built dialog URI as target, and a null bundle becomes an empty one. Actions
     * matching the b field of any w_2 value use the fb.gg host, while all others use F_2.p() with
     * FacebookSdk.d() put before the path.
     */
    constructor(action: String, bundle: Bundle?) {
        val params = bundle ?: Bundle()
        val dialogActions = w_2.values().map { it.b }
        val fullUri = if (dialogActions.contains(action)) {
            F_2.a(String.format("%s", "fb.gg"), "/dialog/$action", params)
        } else {
            F_2.a(F_2.p(), FacebookSdk.d() + "/dialog/$action", params)
        }
        target = fullUri
    }

    constructor()

    override fun onDiagnosticReceived(code: Int) {}

    /**
     * Maps the code to a name for logging, with an empty name for unlisted codes such as 9. Codes
     * 6, 7 and 8 are logged as errors with data cast to Throwable, and the rest at debug level.
     * The code is then set as the result of the receiver target.
     */
    override fun onResultReceived(code: Int, data: Serializable?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Forwards straight to the BitmapCache target, sized by the bitmap's allocation byte count.
     * Together with get returning null, this means the instance keeps nothing itself.
     */
    override fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<*, *>) {
        val size = bitmap.allocationByteCount
        (target as BitmapCache).put(key, bitmap, extras, size)
    }

    override fun onTabSelected(tab: TabItem) {
        val position = tab.position
        (target as ViewPager).currentItem = position
    }

    /**
     * Any HTTP response, error statuses included, resumes the continuation as a success; only call
     * failures reach onFailure.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        (target as CancellableContinuation<Any?>).resumeWith(Result.success(response))
    }

    override fun responseType(): Type {
        return target as Type
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Checks the TemplateCache target first and asks the fallback only on a miss. Without a
     * fallback, which is the case for every other constructor, a miss returns null.
     */
    override fun get(templateId: String): Template? {
        val template = (target as TemplateCache).get(templateId)
        if (template != null) {
            return template
        }
        return fallbackProvider?.get(templateId)
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        val failure = Result.failure<Any?>(t)
        (target as CancellableContinuation<Any?>).resumeWith(failure)
    }

    /**
     * The CallFuture is both the returned value and the enqueue callback, so it is the object that
     * receives the call's outcome.
     */
    override fun adapt(call: HttpCall<Any?>): Any {
        val future = CallFuture(call)
        call.enqueue(future)
        return future
    }

    /**
     * Only format 15 is accepted, and any other format throws an error naming it.
     */
    override fun encode(contents: String?, format: Int, hints: EnumMap<*, *>?): BitMatrix {
        if (format != 15) {
            throw IllegalArgumentException("Can only encode UPC-A, but got " + FormatNames.nameOf(format))
        }
        // UPC-A is written as EAN-13 with a leading zero.
        val padded = "0" + contents
        return (target as Ean13Writer).encode(padded, 8, hints)
    }

    override fun onTabUnselected(tab: TabItem) {}

    override fun onTabReselected(tab: TabItem) {}

    /**
     * A null view gives all-zero bounds. Otherwise the screen position is written into the target
     * array, which each call overwrites, and is returned with the view's size.
     */
    fun getViewBounds(view: View?): JSONObject {
        if (view == null) {
            return ViewBounds.toJson(0, 0, 0, 0)
        }
        val width = view.width
        val height = view.height
        val location = target as IntArray
        view.getLocationOnScreen(location)
        return ViewBounds.toJson(location[0], location[1], width, height)
    }

    override fun get(key: MemoryCache.Key): CachedValue? {
        return null
    }

    override fun onAdClicked() {}

    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        val callback = BannerHolder.callback
        if (callback != null) {
            callback.invoke(false)
        }
        adRequestError.description
    }

    /**
     * Reports success to the holder's callback, then destroys the held banner view if the activity
     * target is already destroyed.
     */
    override fun onAdLoaded() {
        val callback = BannerHolder.callback
        if (callback != null) {
            callback.invoke(true)
        }
        if ((target as H_2).isDestroyed) {
            val banner = BannerHolder.bannerView
            if (banner != null) {
                banner.destroy()
            }
        }
    }

    override fun onImpression(data: ImpressionData?) {}

    override fun onLeftApplication() {}

    override fun onReturnedToApplication() {}

    override fun supply(): Any? {
        return (target as ValueHolder).value
    }
}
