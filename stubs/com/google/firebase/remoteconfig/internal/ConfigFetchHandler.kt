// Stand-in for Firebase Remote Config's ConfigFetchHandler: the continuations of a fetch (merged into
// SwitchCallback kinds 14 and 15). Only the members the apps call.
package com.google.firebase.remoteconfig.internal

import com.google.android.gms.tasks.Task
import java.util.Date

class ConfigFetchHandler(private val fetch: (Map<String, String>) -> Any?) {
    var lastFetchTime: Date? = null
        private set

    companion object {
        /** After a fetch: a successful one records [fetchTime] and passes its result on. */
        @JvmStatic
        fun c(handler: ConfigFetchHandler, fetchTime: Date?, task: Task<Any?>): Task<Any?> {
            if (!task.isSuccessful) {
                return Task.forException(task.exception ?: IllegalStateException("The fetch failed"))
            }
            handler.lastFetchTime = fetchTime
            return Task.forResult(task.result)
        }

        /**
         * Once the installation id and token tasks have succeeded, fetches with [customHeaders]
         * and records [fetchTime] (the previous step's [task] is not read).
         */
        @JvmStatic
        fun a(handler: ConfigFetchHandler, idTask: Task<*>, tokenTask: Task<*>, fetchTime: Date, customHeaders: Map<*, *>, task: Task<Any?>): Task<Any?> {
            if (!idTask.isSuccessful) {
                return Task.forException(idTask.exception ?: IllegalStateException("No installation id for the fetch"))
            }
            if (!tokenTask.isSuccessful) {
                return Task.forException(tokenTask.exception ?: IllegalStateException("No installation token for the fetch"))
            }
            return c(handler, fetchTime, d(handler, HashMap(customHeaders), Task.forResult(null)))
        }

        /** Once the previous step has succeeded, fetches with [customHeaders]. */
        @JvmStatic
        fun d(handler: ConfigFetchHandler, customHeaders: HashMap<*, *>?, task: Task<Any?>): Task<Any?> {
            if (!task.isSuccessful) {
                return Task.forException(task.exception ?: IllegalStateException("The fetch could not start"))
            }
            val headers = customHeaders.orEmpty().entries.associate { it.key.toString() to it.value.toString() }
            return try {
                Task.forResult(handler.fetch(headers))
            } catch (e: Exception) {
                Task.forException(e)
            }
        }
    }
}
