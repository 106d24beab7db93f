// Stand-in for the SDK helper that writes a view's on-screen bounds as JSON (here geometry.ViewBounds).
package geometry

import org.json.JSONObject

object ViewBounds {
    @JvmStatic
    fun toJson(x: Int, y: Int, width: Int, height: Int): JSONObject =
        JSONObject().put("x", x).put("y", y).put("width", width).put("height", height)
}
