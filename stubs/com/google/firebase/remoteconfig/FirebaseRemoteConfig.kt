package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import java.io.File
import org.json.JSONObject

/**
 * Stand-in for Firebase Remote Config. A fetch reads the remote values from a local JSON file
 * (an object of key to string value) named by the setting [VALUES_FILE_SETTING]; with no file there
 * are no remote values, and getString answers "" as Firebase does for an unknown key, so the app keeps
 * its own defaults. A fetch within the minimum fetch interval reuses the values fetched last from the
 * same file (a setting that names another file is another server, and is fetched from at once).
 */
class FirebaseRemoteConfig private constructor() {
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var fetched: Map<String, String> = emptyMap()
    private var active: Map<String, String> = emptyMap()
    private var lastFetchMillis = -1L
    private var fetchedFrom: String? = null

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        synchronized(this) { this.settings = settings }
        return Task.forResult(null)
    }

    /** Completes with true when the activated values differ from the active ones. */
    fun fetchAndActivate(): Task<Boolean> {
        return try {
            val changed = synchronized(this) {
                val now = System.currentTimeMillis()
                val source = System.getProperty(VALUES_FILE_SETTING)
                if (lastFetchMillis < 0 || source != fetchedFrom || now - lastFetchMillis >= settings.minimumFetchIntervalInSeconds * 1000) {
                    fetched = readRemoteValues()
                    fetchedFrom = source
                    lastFetchMillis = now
                }
                (fetched != active).also { active = fetched }
            }
            Task.forResult(changed)
        } catch (e: Exception) {
            Task.forException(e)
        }
    }

    fun getString(key: String): String = synchronized(this) { active[key] } ?: ""

    private fun readRemoteValues(): Map<String, String> {
        val path = System.getProperty(VALUES_FILE_SETTING) ?: return emptyMap()
        val json = JSONObject(File(path).readText())
        return json.keys().asSequence().associateWith { json.getString(it) }
    }

    companion object {
        const val VALUES_FILE_SETTING = "firebase.remoteconfig.values"

        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
