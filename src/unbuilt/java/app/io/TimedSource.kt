/*
 * Wraps the upstream source so that each successful read hands the new bytes to progress. The
 * closed flag makes sure that end of stream, a failed read or close runs its one-time end step at
 * most once.
 */
package app.io

import M6.j
import b9.b_2
import o9.G
import o9.J_2
import o9.g_2
import o9.i
import o9.z_2
import java.io.IOException

class TimedSource(
    val upstream: i,
    val exitCallback: j,
    val progress: z_2
) : G {

    /**
     * Whichever of close, end of stream or an IOException comes first sets this flag, and the
     * other end steps then skip.
     */
    var closed = false

    override fun close() {
        if (!closed &&
            !b_2.h(this)
        ) {
            closed = true
            exitCallback.e()
        }
        // The upstream is closed on every call, including repeat calls and calls where b_2.h
        // returned true.
        upstream.close()
    }

    override fun read(sink: g_2, byteCount: Long): Long {
        val size = try {
            upstream.read(sink, byteCount)
        } catch (e: IOException) {
            if (!closed) {
                closed = true
                exitCallback.e()
            }
            // The failure still reaches the caller, after the flag is set.
            throw e
        }

        return progress.let {
            if (size == -1L) {
                if (!closed) {
                    closed = true
                    it.close()
                }
                -1L
            } else {
                // Copy the bytes just read into the progress sink
                val pos = sink.c - size
                sink.c(it.c, pos, size)
                it.a()
                size
            }
        }
    }

    override fun timeout(): J_2 = upstream.timeout()
}
