// Stand-in for the Facebook SDK's access-token refresh (AccessTokenManager.refreshCurrentAccessTokenImpl's batch
// callback, merged name c_2): the token being refreshed and what the refresh requests brought back, read when the
// batch ends. Only the members the apps use.
package com.facebook

import java.util.concurrent.atomic.AtomicBoolean

class c_2(
    /** The token being refreshed. */
    @JvmField val b: AccessToken,
    /** The manager the refreshed token goes to. */
    @JvmField val g: f_2,
) {
    @JvmField
    val a = RefreshResult()

    /** Set once the permissions request has completed. */
    @JvmField
    val c = AtomicBoolean(false)

    /** The granted, declined and expired permissions the permissions request returned. */
    @JvmField
    val d: MutableSet<String> = HashSet()

    @JvmField
    val e: MutableSet<String> = HashSet()

    @JvmField
    val f: MutableSet<String> = HashSet()

    /** What the token request returned. */
    class RefreshResult {
        /** The new token string. */
        @JvmField
        var c: Any? = null

        /** The absolute expiry, in seconds since the epoch; 0 when none came. */
        @JvmField
        var a: Int = 0

        /** The expiry relative to now, in seconds; 0 when none came. */
        @JvmField
        var b: Int = 0

        /** The data access expiry in seconds since the epoch, as a Long. */
        @JvmField
        var e: Any? = null

        /** The graph domain. */
        @JvmField
        var d: Any? = null
    }
}
