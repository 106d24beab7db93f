// Stand-in for gRPC's ChannelLogger (merged name Y7.g_2): g(level, pattern, args) logs the MessageFormat
// text of pattern with args.
package Y7

import android.util.Log
import java.text.MessageFormat

class g_2(private val tag: String) {
    fun g(level: Int, pattern: String, vararg args: Any?) {
        Log.println(if (level >= 3) Log.WARN else Log.DEBUG, tag, MessageFormat.format(pattern, *args))
    }
}
