// Stand-in for the Facebook SDK's AccessToken (its fields under their merged names): a user's token for an application
// with its permissions and dates. Only the members the apps use.
package com.facebook

import java.util.Date

class AccessToken(
    /** The token string. */
    @JvmField val f: String,
    /** The application id. */
    @JvmField val i: String?,
    /** The user id. */
    @JvmField val j: String?,
    permissions: Collection<String?>?,
    declinedPermissions: Collection<String?>?,
    expiredPermissions: Collection<String?>?,
    /** Where the token came from. */
    @JvmField val g: Any?,
    /** When the token expires. */
    @JvmField val b: Date,
    /** When the token was last refreshed. */
    @JvmField val h: Date,
    /** When data access expires. */
    @JvmField val k: Date?,
    @JvmField val l: String?,
) {
    @JvmField
    val c: Set<String?> = HashSet(permissions.orEmpty())

    @JvmField
    val d: Set<String?> = HashSet(declinedPermissions.orEmpty())

    @JvmField
    val e: Set<String?> = HashSet(expiredPermissions.orEmpty())
}
