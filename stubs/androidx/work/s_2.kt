// Stand-in for WorkManager's Logger (merged name s_2): d() is the logger; b logs at debug level, c at error
// level, through WorkManager's own Logger.
package androidx.work

class s_2 private constructor() {
    fun b(tag: String, message: String, vararg errors: Throwable) {
        Logger.get().debug(tag, message, *errors)
    }

    fun c(tag: String, message: String, vararg errors: Throwable) {
        Logger.get().error(tag, message, *errors)
    }

    companion object {
        private val logger = s_2()

        @JvmStatic
        fun d(): s_2 = logger
    }
}
