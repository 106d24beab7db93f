package app.api

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The lookups name fixed outside hosts (the IP and reverse-geocode services). With setting
 * vpn.local.lookupServer (a system property such as "http://127.0.0.1:8081/") a request to any host
 * other than the app's own server goes to that server instead, as <server>/<host>/<path>?<query>;
 * without the setting requests go out unchanged.
 */
class LookupRedirect(private val ownHost: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val server = System.getProperty(LOOKUP_SERVER_SETTING)?.let { HttpUrl.parse(it) }
        val original = request.url()
        if (server == null || original.host() == ownHost) return chain.proceed(request)
        val url = server.newBuilder()
            .addPathSegment(original.host())
            .addEncodedPathSegments(original.encodedPath().removePrefix("/"))
            .encodedQuery(original.encodedQuery())
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        const val LOOKUP_SERVER_SETTING = "vpn.local.lookupServer"
    }
}
