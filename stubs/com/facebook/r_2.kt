// Stand-in for the Facebook SDK's FacebookSdk (merged name r_2): the application context and the
// Facebook application id. Only the members the apps call.
package com.facebook

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager

object r_2 {
    /** The application context; the SDK takes it from the running application, as its init provider does. */
    @SuppressLint("PrivateApi")
    @JvmStatic
    fun a(): Context {
        val application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
        return application?.applicationContext ?: throw IllegalStateException("The SDK has not been initialized")
    }

    /** The Facebook application id from the manifest's com.facebook.sdk.ApplicationId meta-data. */
    @JvmStatic
    fun b(): String {
        val context = a()
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("com.facebook.sdk.ApplicationId")?.toString()
            ?: throw IllegalStateException("A Facebook application id must be set in the manifest")
    }

    /** The SDK itself. */
    @JvmField
    val a = this

    private val executor: java.util.concurrent.Executor by lazy { java.util.concurrent.Executors.newSingleThreadExecutor() }

    /** The executor the SDK runs its background work on. */
    @JvmStatic
    fun c(): java.util.concurrent.Executor = executor

    /** The Graph API version dialog paths start with (DelegatingAdapter's dialog URI). */
    @JvmStatic
    fun d(): String = "v16.0"
}
