// Stand-in for a gRPC Runnable merged by kind (merged name a8.o0_2); kind 1, the only one built here, reports
// that a transport's listener (target) has terminated; this stand-in logs it.
package a8

import android.util.Log

class o0_2(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        Log.d("InternalSubchannel", "kind $kind: $target terminated")
    }
}
