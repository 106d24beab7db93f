// Stand-in for work-multiprocess's RemoteListenableWorker (not served): the service connection its cleanup unbinds.
package androidx.work.multiprocess

import android.content.Context
import android.content.ServiceConnection

open class RemoteListenableWorker(context: Context) {
    @JvmField
    val e = Client(context)

    class Client(val context: Context) {
        val lock = Any()
        var connection: ServiceConnection? = null
    }

    companion object {
        @JvmField
        val g = "RemoteListenableWorker"
    }
}
