package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import alerts.AlertParams

/** Builds an alert dialog around the view set in [params]. */
class DialogBuilder(private val context: Context) {
    val params = AlertParams()

    fun create(): AlertDialog = AlertDialog.Builder(context).setView(params.view).create()
}
