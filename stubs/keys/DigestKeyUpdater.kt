// Stand-in for Glide's Option.CacheKeyUpdater (here under keys.DigestKeyUpdater): adds an option's value to a
// cache key digest.
package keys

import java.security.MessageDigest

interface DigestKeyUpdater {
    fun update(b2: ByteArray, obj: Any?, messageDigest: MessageDigest)
}
