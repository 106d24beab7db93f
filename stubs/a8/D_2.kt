// Stand-in for a gRPC Runnable merged by kind (merged name a8.D_2); kind 15, the only one built here, hands a
// transport's shutdown (arg, the Status) on from its listener (target); this stand-in logs it.
package a8

import android.util.Log

class D_2(private val kind: Int, private val target: Any?, private val arg: Any?) : Runnable {
    override fun run() {
        Log.d("InternalSubchannel", "kind $kind: $target shut down with $arg")
    }
}
