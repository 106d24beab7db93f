/*
 * Runs an image request through the loader's interceptor chain as a hand-written suspend lambda.
 * invoke makes a fresh copy bound to the given completion and starts it. invokeSuspend is a
 * two-state machine driven by label.
 */
package app.imagecache

import app.jobs.ActiveScope

import android.graphics.Bitmap

import coroutine.Continuation

import coroutinelambda.SuspendLambda

import functions.SuspendFunction2

import interceptor.InterceptorChain

import intrinsics.CoroutineIntrinsics

import request.ImageRequest

import results.ResultUtils

import sizing.ImageSize

import stdlib.UnitValue

class DecodeCoroutine(
    @JvmField val request: ImageRequest,
    @JvmField val imageLoader: ImageLoaderImpl,
    @JvmField val size: ImageSize,
    @JvmField val eventListener: ImageEventListener,
    @JvmField val bitmap: Bitmap?,
    continuation: Continuation
) : SuspendLambda(2, continuation), SuspendFunction2 {
    @JvmField
    var label = 0

    /**
     * Copies every field into a new instance so that each run has its own label.
     */
    override fun create(value: Any?, completion: Continuation): Continuation {
        val eventListener = this.eventListener
        val bitmap = this.bitmap
        return DecodeCoroutine(request, imageLoader, this.size, eventListener, bitmap, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as ActiveScope, p2 as Continuation) as DecodeCoroutine).invokeSuspend(UnitValue.INSTANCE)
    }

    /**
     * Label 0 starts the chain, and label 1 is a resume that returns the delivered result after
     * rethrowing a failure. Any other label throws.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = CoroutineIntrinsics.coroutineSuspended()
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultUtils.throwOnFailure(result)
            return result
        }
        ResultUtils.throwOnFailure(result)
        val interceptors = imageLoader.interceptors
        val hasBitmap = bitmap != null
        val request = this.request
        val eventListener = this.eventListener
        val size = this.size
        val chain = InterceptorChain(request, interceptors, 0, request, size, eventListener, hasBitmap)
        // Label is set before proceed so that, if the chain suspends, the later resume takes the
        // label-1 branch instead of building the chain again.
        this.label = 1
        val chainResult = chain.proceed(request, this)
        if (chainResult === coroutineSuspended) {
            return coroutineSuspended
        }
        return chainResult
    }
}
