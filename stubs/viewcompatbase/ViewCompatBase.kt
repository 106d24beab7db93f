// Stand-in for androidx.core's WindowInsetsControllerCompat.Impl (here under viewcompatbase.ViewCompatBase): the
// insets controller of a view's window before API 30.
package viewcompatbase

import android.view.View

class ViewCompatBase(@JvmField val view: View, @JvmField val kind: Int)
