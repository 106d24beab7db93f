// Stand-in for an SDK-internal callback told when a file is ready (here files.FileCallback).
package files

import java.io.File

fun interface FileCallback {
    fun onFileReady(file: File)
}
