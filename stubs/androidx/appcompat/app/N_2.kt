// Stand-in for AppCompat's ToolbarActionBar as R8 left it (merged name N_2; package-private in the served
// appcompat): b is the window callback that fills the options menu, p() the toolbar's menu.
package androidx.appcompat.app

import android.view.Menu
import android.view.Window

class N_2(@JvmField val b: Window.Callback, private val menu: Menu) {
    fun p(): Menu = menu
}
