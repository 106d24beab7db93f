// Stand-in for the Facebook SDK's GraphRequest (merged name a0.i): a request to a Graph path with a JSON body
// and the callback told its outcome. Only the members the apps call.
package a0

import org.json.JSONObject

class i(@JvmField val graphPath: String, @JvmField val graphObject: JSONObject?, @JvmField val callback: Callback?) {

    /** The outcome of a request: [error] is null when it was sent. */
    class Response(@JvmField val request: i, @JvmField val error: String?)

    fun interface Callback {
        fun a(response: Response)
    }

    companion object {
        /** A POST request to [graphPath] carrying [graphObject] (newPostRequest); [accessToken] is unused here. */
        @JvmStatic
        fun v(accessToken: Any?, graphPath: String, graphObject: JSONObject?, callback: Callback?): i =
            i(graphPath, graphObject, callback)
    }
}
