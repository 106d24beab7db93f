// Stand-in for Google Play Core's in-app updates, under the obfuscated name the decompiled code
// uses: the internal step the library runs before it starts an update flow. Without a store there
// is nothing to prepare.
package com.google.android.play.core.appupdate

object l_2 {
    @JvmStatic
    fun a() {
    }
}
