// The R8 names under which DispatchRunnable kind 13 (LottieTask's notifyListeners, merged) reads the served
// LottieTask's private result and listener sets; read here by reflection.
package com.airbnb.lottie

private fun LottieTask<*>.field(name: String): Any? =
    LottieTask::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

val LottieTask<*>.d: LottieResult<*>? get() = field("result") as LottieResult<*>?
val LottieTask<*>.a: Set<*> get() = field("successListeners") as Set<*>
val LottieTask<*>.b: Set<*> get() = field("failureListeners") as Set<*>
