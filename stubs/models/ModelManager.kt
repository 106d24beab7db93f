// Stand-in for the Facebook SDK's on-device ModelManager (here under models.ModelManager): only the
// members the apps call. No network: no models can be fetched.
package models

import org.json.JSONObject

object ModelManager {
    /** The manager itself. */
    @JvmStatic
    val instance: ModelManager
        get() = this

    /** The models known, by use case. */
    val models = HashMap<String, JSONObject>()

    /** The use cases whose features are on. */
    val enabledFeatures = HashSet<String>()

    /** The models the server offers; with no server, null. */
    fun fetchModels(): JSONObject? = null

    /** Adds each use case of [json] that describes a model. */
    fun addModels(json: JSONObject) {
        val keys = json.keys()
        while (keys.hasNext()) {
            val useCase = keys.next()
            json.optJSONObject(useCase)?.let { models[useCase] = it }
        }
    }

    /** Turns on the feature of every known model. */
    fun enableFeatures() {
        enabledFeatures.addAll(models.keys)
    }
}
