// Stand-in for appcompat's AppCompatDelegateImpl.PanelFeatureState (package-private there; merged name E_2):
// a panel's feature id and menu.
package androidx.appcompat.app

import androidx.appcompat.view.menu.MenuBuilder

class E_2(@JvmField val a: Int) {
    @JvmField
    var h: MenuBuilder? = null
}
