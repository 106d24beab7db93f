// Stand-in for the Preconditions R8 merged under com.bumptech.glide.e_2: m(condition, message) is checkState.
package com.bumptech.glide

object e_2 {
    @JvmStatic
    fun m(condition: Boolean, message: String) {
        check(condition) { message }
    }
}
