// Stand-in for the Facebook SDK's AppEvent (merged name e_2): one app event as the JSON the SDK sends.
package com.facebook.appevents

import android.os.Bundle
import org.json.JSONObject

class e_2(eventName: String, parameters: Bundle?, implicitlyLogged: Boolean) {
    /** The event as JSON text. */
    @JvmField
    val a: String

    init {
        val json = JSONObject().put("_eventName", eventName).put("_logTime", System.currentTimeMillis() / 1000)
        parameters?.keySet()?.forEach { key -> json.put(key, parameters.get(key).toString()) }
        if (implicitlyLogged) json.put("_implicitlyLogged", "1")
        a = json.toString()
    }
}
