// Stand-in for DivKit's storage internals (here rawjson.RawJson): one stored JSON document and its id.
package rawjson

import org.json.JSONObject

class RawJson(val id: String, val data: JSONObject?)
