/*
 * Handles the star rating in the rating dialog: ratings of 4 or more open the app's store page,
 * ratings above 0 but below 4 simply close, and both record that the dialog was shown before
 * calling their callback. The same class also serves as a task continuation, where its five fields
 * carry the arguments for ConfigFetchHandler.a instead.
 */
package app.ui.sheets

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.rating_bar.OnRatingChangeListener
import androidx.viewbinding.ViewBinding
import app.utils.ViewUtils as UiUtils
import java.util.Date
import app.prefs.SharedPrefsHelper
import functions.Action as RatingAction
import app.dialogs.SheetDialog
import app.runnable.AppPreferences as AppPrefs
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

class RatingDialogListener(
    val binding: Any?,
    val fragment: Any?,
    val dialog: Any?,
    val onHighRating: Any?,
    val onLowRating: Any?,
) : OnRatingChangeListener, Continuation<Any?, Any?> {

    override fun onRatingChanged(rating: Float, fromUser: Boolean) {
        // Changes made by code are ignored; only user touches act.
        if (fromUser) {
            val activity = binding as FragmentActivity
            val sheetDialog = dialog as SheetDialog
            if (rating >= 4.0f) {
                SharedPrefsHelper.putBoolean(AppPrefs.preferences, "rating_dialog_show", true)
                UiUtils.openUrl(
                    activity,
                    "https://play.google.com/store/apps/details?id=" +
                        (fragment as ViewBinding).root.context.packageName
                )
                sheetDialog.dismiss()
                (onHighRating as RatingAction).invoke()
                return
            }
            // A zero rating keeps the dialog open and only asks for stars, and the shown flag is
            // not stored.
            if (rating == 0.0f) {
                val string = activity.getString(R.string.rating_choose_stars)
                UiUtils.showToast(activity, string)
                return
            }
            // A rating of 3.5, for example, reaches this point; it throws if preferences is null,
            // before the flag is written.
            val sharedPreferences = AppPrefs.preferences!!
            val editor = sharedPreferences.edit()
            editor.putBoolean("rating_dialog_show", true)
            editor.apply()
            sheetDialog.dismiss()
            (onLowRating as RatingAction).invoke()
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val date = onHighRating as Date
        return ConfigFetchHandler.a(
            binding as ConfigFetchHandler,
            fragment as Task<*>,
            dialog as Task<*>,
            date,
            onLowRating as Map<*, *>,
            task
        )
    }
}
