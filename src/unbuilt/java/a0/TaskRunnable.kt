/*
 * Runs one of many deferred calls, chosen by taskId, in a single Runnable. In each case target,
 * firstArg and secondArg are cast to the types that call needs. A mismatched id and argument set
 * fails with a ClassCastException only when run. The cases cover emoji font loading, login
 * handlers, Firestore, remote config, ads and analytics callbacks, and delivering a call's
 * response or failure to a w9 callback.
 */
package a0

import N0.EmojiFontLoader

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback

import com.facebook.FacebookException
import com.facebook.FacebookServiceException
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.LoadBundleTask
import com.google.firebase.firestore.bundle.BundleReader
import com.google.firebase.firestore.core.AsyncEventListener
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.core.properties.SdkProperties
import com.unity3d.services.core.webview.WebView

import f5.CallWrapper

import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.impl.D0_2
import io.appmetrica.analytics.impl.m1_2
import io.appmetrica.analytics.plugins.PluginErrorDetails

import java.io.IOException
import java.util.concurrent.Semaphore
import java.util.concurrent.ThreadPoolExecutor

import w9.K_2

/**
 * Holds a receiver and two arguments whose types depend on taskId; the casts in run are the only
 * check on that pairing.
 */
class TaskRunnable(
    val target: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val taskId: Int
) : Runnable {

    override fun run() {
        // Every id outside 0 to 16, negative ones included, lands in the else branch.
        when (taskId) {
            0 -> {
                // Loads the emoji font metadata on the given executor.
                val loader = target as EmojiFontLoader
                val initCallback = this.firstArg as androidx.appcompat.app.a_2
                val mainHandler = this.secondArg as ThreadPoolExecutor
                try {
                    // A null provider is turned into an exception so it goes through the same
                    // catch as any other failure.
                    val provider = android.support.v4.media.session.a_2.i(loader.b)
                    if (provider != null) {
                        // provider.b is cast to both FontRequestState and ReadResponse below, so
                        // it must implement both or the cast throws into the catch.
                        val fontState = provider.b as FontRequestState
                        // The executor is stored while holding the monitor of fontState.e, before
                        // provider.b's a is called, so code synchronising on that object sees it.
                        synchronized(fontState.e) {
                            fontState.g = mainHandler
                        }
                        (provider.b as ReadResponse).a(
                            TrustSetup(initCallback, mainHandler)
                        )
                    } else {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                } catch (throwable: Throwable) {
                    // Any failure, including a failed cast, goes to initCallback.x, and the
                    // executor is then shut down so it accepts no further tasks.
                    initCallback.x(throwable)
                    mainHandler.shutdown()
                }
            }

            1 -> {
                val handler = target as CustomTabLoginMethodHandler
                val request = this.firstArg as LoginClient.Request
                val extras = this.secondArg as Bundle
                try {
                    handler.m(request, extras)
                    // s sits inside the try, so a FacebookException thrown by this success call is
                    // reported again through s with null extras.
                    handler.s(request, extras, null)
                } catch (error: FacebookException) {
                    handler.s(request, null, error)
                }
            }

            2 -> {
                val handler = target as NativeAppLoginMethodHandler
                val request = this.firstArg as LoginClient.Request
                val extras = this.secondArg as Bundle
                // FacebookServiceException is a FacebookException, so its catch must come first or
                // it could never be reached.
                try {
                    handler.m(request, extras)
                    handler.v(request, extras)
                } catch (error: FacebookServiceException) {
                    // The service error supplies all three detail arguments, while a plain
                    // FacebookException below supplies only its message.
                    val facebookRequestError = error.b
                    handler.s(
                        request,
                        facebookRequestError.e,
                        facebookRequestError.f(),
                        facebookRequestError.c.toString())
                } catch (error: FacebookException) {
                    handler.s(request, null, error.message, null)
                }
            }

            // Cases 3 to 15 only cast and forward their three values, so any logic lives in the
            // called method. Case 15 calls a method on the target, and the others pass it as the
            // first argument.
            3 -> AsyncEventListener.a(
                target as AsyncEventListener,
                this.firstArg,
                this.secondArg as FirebaseFirestoreException
            )
            4 -> FirestoreClient.c(
                target as FirestoreClient,
                this.firstArg as BundleReader,
                this.secondArg as LoadBundleTask
            )

            5 -> FirestoreClient.e(
                target as FirestoreClient,
                this.firstArg as List<*>,
                this.secondArg as TaskCompletionSource<*>
            )

            6 -> FirestoreClient.i(
                target as FirestoreClient,
                this.firstArg as String,
                this.secondArg as TaskCompletionSource<*>
            )

            7 -> AsyncQueue.b(
                target as Runnable,
                this.firstArg as Array<Throwable?>,
                this.secondArg as Semaphore
            )

            8 -> ConfigGetParameterHandler.a(
                target as BiConsumer<*, *>,
                this.firstArg as String,
                this.secondArg as ConfigContainer
            )

            9 -> com.monetization.ads.exo.drm.f_2.a_2.c(
                target as com.monetization.ads.exo.drm.f_2.a_2,
                this.firstArg as com.monetization.ads.exo.drm.f_2,
                this.secondArg as Exception
            )

            10 -> com.monetization.ads.mediation.banner.d_2.b(
                target as com.monetization.ads.mediation.banner.d_2,
                this.firstArg as View,
                this.secondArg as com.monetization.ads.mediation.banner.d_2.a_2
            )
            11 -> LoadOperationState.b(
                target as LoadOperationState,
                this.firstArg as UnityAds.UnityAdsLoadError,
                this.secondArg as String
            )

            12 -> SdkProperties.a(
                target as IUnityAdsInitializationListener,
                this.firstArg as UnityAds.UnityAdsInitializationError,
                this.secondArg as String
            )

            13 -> WebView.a(
                target as WebView,
                this.firstArg as String,
                this.secondArg as ValueCallback<*>
            )

            14 -> D0_2.a(
                target as D0_2,
                this.firstArg as PluginErrorDetails,
                this.secondArg as String
            )

            15 -> (target as m1_2).b(
                this.firstArg as Context,
                this.secondArg as AppMetricaConfig
            )

            16 -> {

                // A cancelled call is reported as a failure, otherwise the response is delivered.
                val call = (target as CallWrapper).d as w9.k_2

                // Cancellation is checked only when the task runs, so a call cancelled after this
                // check still gets its response.
                if (call.c.isCanceled()) {
                    (this.firstArg as w9.f_2).i(call, IOException("Canceled"))
                } else {
                    (this.firstArg as w9.f_2).e(call, this.secondArg as K_2)
                }
            }


            else -> {
                // Unlike case 16, no cancellation check is made, and the throwable in secondArg is
                // delivered as it is.
                val call = (target as CallWrapper).d as w9.k_2

                // Deliver the failure to the callback.
                (this.firstArg as w9.f_2).i(
                    call,
                    this.secondArg as Throwable
                )
            }

        }
    }
}
