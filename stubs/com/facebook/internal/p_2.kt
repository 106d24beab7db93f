// Stand-in for the Facebook SDK's FeatureManager (merged name p_2): whether an SDK feature is on,
// by its gatekeeper. Only the members the apps call.
package com.facebook.internal

object p_2 {
    /** The manager itself. */
    @JvmField
    val a = this

    /** Whether [feature] is on: its FBSDKFeature gatekeeper for this app, on by default. */
    @JvmStatic
    fun b(feature: n_2): Boolean = r_2.b("FBSDKFeature" + feature.name, com.facebook.r_2.b(), true)
}
