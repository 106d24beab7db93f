// Stand-in for Lottie's Logger as the merged code calls it (here logging.DebugLog): debug() lost its message in the
// merge and logs nothing; warnings go to Lottie's Logger.
package logging

import com.airbnb.lottie.utils.Logger

object DebugLog {
    fun debug() = Unit

    fun warning(message: String) = Logger.warning(message)
}
