/*
 * Opens an HTTPS connection on the IO dispatcher; a URL that is not HTTPS throws on the cast.
 */
package app.download

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL
import javax.net.ssl.HttpsURLConnection

suspend fun openConnection(url: URL): HttpsURLConnection {
    return withContext(Dispatchers.IO) {
        url.openConnection() as HttpsURLConnection
    }
}
