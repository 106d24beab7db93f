/*
 * recordHistogram tests filter.b() for histogramName and, when prefix is non-null, again for the
 * joined name, for example "net" and "rtt" giving "net.rtt".
 */
package app.metrics

import H7.i9_2
import a7.c_2

class HistogramLogger {

    fun recordHistogram(
        histogramName: String,
        value: Long,
        prefix: String? = null,
        order: String,
        filter: i9_2 = c_2.a
    ) {
        if (filter.b()) {

        }
        if (prefix != null) {
            "$prefix.$histogramName".let { name ->
                if (filter.b()) {

                }
            }
        }
    }
}
