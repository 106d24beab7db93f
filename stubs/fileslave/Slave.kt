// Stand-in for an SDK-internal file consumer (here fileslave.Slave): it takes the ready file and its source,
// then runs its callback.
package fileslave

import java.io.File

class Slave(var callback: Runnable? = null) {
    var source: SlaveSource? = null
    var file: File? = null
}
