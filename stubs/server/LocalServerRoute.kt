package server

import com.valtavo.proxy.unblock.cypher.NativeLib
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Stand-in routing for the lookups the code addresses by full URL (ipecho.io, ipinfo.io,
 * bigdatacloud): while the setting `vpn.local.server` names a LocalServer, every call to another
 * host goes there instead, with the original host as the first part of the path. Without the
 * setting nothing changes.
 */
class LocalServerRoute : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val local = System.getProperty(NativeLib.SERVER_URL_SETTING)?.let { HttpUrl.parse(it) }
            ?: return chain.proceed(request)
        val url = request.url()
        if (url.host() == local.host() && url.port() == local.port()) {
            return chain.proceed(request)
        }
        val routed = local.newBuilder()
            .addPathSegment(url.host())
            .addEncodedPathSegments(url.encodedPath().removePrefix("/"))
            .encodedQuery(url.encodedQuery())
            .build()
        return chain.proceed(request.newBuilder().url(routed).build())
    }
}
