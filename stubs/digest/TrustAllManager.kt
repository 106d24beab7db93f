// Stand-in for Glide's SafeKeyGenerator.PoolableDigestContainer (here under digest.TrustAllManager): a pooled
// message digest.
package digest

import java.security.MessageDigest

class TrustAllManager(@JvmField val messageDigest: MessageDigest)
