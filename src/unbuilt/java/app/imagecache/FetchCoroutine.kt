/*
 * Runs ImageLoaderImpl.execute for one request as a hand-written suspend lambda, with the same
 * label machine as the decode step: 0 starts the work, 1 resumes it, and anything else throws.
 */
package app.imagecache

import app.jobs.ActiveScope

import coroutine.Continuation

import coroutinelambda.SuspendLambda

import functions.SuspendFunction2

import intrinsics.CoroutineIntrinsics

import request.ImageRequest

import results.ResultUtils

import stdlib.UnitValue

class FetchCoroutine(
    @JvmField val imageLoader: ImageLoaderImpl,
    @JvmField val request: ImageRequest,
    continuation: Continuation
) : SuspendLambda(2, continuation), SuspendFunction2 {
    @JvmField
    var label = 0

    override fun create(value: Any?, completion: Continuation): Continuation {
        // A new instance for each run keeps label from carrying over between runs.
        return FetchCoroutine(imageLoader, request, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as ActiveScope, p2 as Continuation) as FetchCoroutine).invokeSuspend(UnitValue.INSTANCE)
    }

    /**
     * On resume, the delivered value is rethrown if it is a failure and returned otherwise. On
     * start, label moves to 1 before execute, so a suspension resumes here rather than running
     * execute again.
     */
    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        val coroutineSuspended = CoroutineIntrinsics.coroutineSuspended()
        val label = this.label
        val imageLoader = this.imageLoader
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultUtils.throwOnFailure(outcome)
        } else {
            ResultUtils.throwOnFailure(outcome)
            this.label = 1
            outcome = ImageLoaderImpl.execute(imageLoader, request, this)
            if (outcome === coroutineSuspended) {
                return coroutineSuspended
            }
        }
        return outcome
    }
}
