// Stand-in for androidx.core's WindowInsetsControllerCompat.Impl30 (here under viewcompat.ViewCompatApi30): the
// insets controller of a view's window on API 30 and later.
package viewcompat

import android.view.View

class ViewCompatApi30(@JvmField var view: View, @JvmField val kind: Int)
