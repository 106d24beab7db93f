/*
 * Implements X509TrustManager by passing every check to the platform's default X509 trust manager,
 * so certificates are accepted or rejected exactly as the default would.
 */
package app.download

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TrustAllManager : X509TrustManager {
    /**
     * init(null) loads the platform's default trust store, and first() throws if no X509 manager
     * is returned.
     */
    private val platformDefault: X509TrustManager =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers
            .filterIsInstance<X509TrustManager>()
            .first()

    override fun checkClientTrusted(certs: Array<out X509Certificate>, authType: String) {
        platformDefault.checkClientTrusted(certs, authType)
    }
    override fun checkServerTrusted(certs: Array<out X509Certificate>, authType: String) {
        platformDefault.checkServerTrusted(certs, authType)
    }
    override fun getAcceptedIssuers(): Array<X509Certificate> = platformDefault.acceptedIssuers
}
