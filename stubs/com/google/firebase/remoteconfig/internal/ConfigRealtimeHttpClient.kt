// Stand-in for Firebase Remote Config's ConfigRealtimeHttpClient: what it keeps once the installation id and
// token are known (merged into SwitchCallback's last then branch). Only the members the apps call.
package com.google.firebase.remoteconfig.internal

import com.google.android.gms.tasks.Task

class ConfigRealtimeHttpClient {
    var installationId: Any? = null
        private set
    var installationToken: Any? = null
        private set

    companion object {
        /** Both tasks must have succeeded; the client then keeps their results and is ready to connect. */
        @JvmStatic
        fun a(client: ConfigRealtimeHttpClient, idTask: Task<*>?, tokenTask: Task<Any?>): Task<Any?> {
            if (!tokenTask.isSuccessful) {
                return Task.forException(tokenTask.exception ?: IllegalStateException("No installation token"))
            }
            if (idTask == null || !idTask.isSuccessful) {
                return Task.forException(idTask?.exception ?: IllegalStateException("No installation id"))
            }
            client.installationToken = tokenTask.result
            client.installationId = idTask.result
            return Task.forResult(client)
        }
    }
}
