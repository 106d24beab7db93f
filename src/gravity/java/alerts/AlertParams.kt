package alerts

import android.view.View

/** What an alert dialog is built from: here its content view. */
class AlertParams {
    var view: View? = null
}
