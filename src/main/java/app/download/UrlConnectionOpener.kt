/*
 * Opens an HTTPS connection on the caller's dispatcher; a URL that is not HTTPS throws on the
 * cast.
 */
package app.download

import java.net.URL
import javax.net.ssl.HttpsURLConnection

suspend fun openUrlConnection(url: URL): HttpsURLConnection {
    return url.openConnection() as HttpsURLConnection
}
