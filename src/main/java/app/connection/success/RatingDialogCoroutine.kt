/*
 * After a 700 ms delay, may open the rating sheet. It requires shouldShowRating to be true,
 * rating_dialog_show to still be false and AdConfig.ratingPending to be set. The day-3 flag is
 * cleared whenever the first two conditions hold, even if no sheet follows. ratingPending is reset
 * before the sheet is built, so a later run does not open another one. Rating changes go to a
 * listener built with ActionSupplier(15) and SuccessAdsTask(17).
 */
package app.connection.success

import android.view.LayoutInflater
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.successfull_connection_fragment.ConnectionSuccessFragment
import app.ui.sheets.RatingDialogListener as e_2
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.rating_bar.ScaleRatingBar
import app.connect.ActionSupplier
import app.runnable.AppPreferences
import app.ui.binding.RatingItemBinding
import app.config.AdConfig
import app.extensions.applyStyle
import kotlinx.coroutines.delay
import app.dialogs.SheetDialog
import app.prefs.SharedPrefsHelper

suspend fun ratingDialogCoroutine(fragment: ConnectionSuccessFragment) {
    delay(700)
    if (ConnectionSuccessFragment.shouldShowRating(fragment)) {
        val boolean = AppPreferences.prefs?.getBoolean("rating_dialog_show", false)!!
        val sharedPreference = !boolean
        if (sharedPreference) {
            SharedPrefsHelper.putBoolean(AppPreferences.prefs, "day_3_rating_dialog_show", false)
            if (AdConfig.ratingPending) {
                AdConfig.ratingPending = false
                val scope = fragment.activity
                if (scope != null) {
                    val onRate = ActionSupplier(15)
                    val onSubmit = SuccessAdsTask(fragment, 17)
                    val dialog = SheetDialog(scope, R.style.SheetDialogTheme)
                    val binding = RatingItemBinding.inflate(LayoutInflater.from(scope))
                    dialog.setContentView(binding.root)
                    dialog.show()
                    binding.titleView.applyStyle()
                    (binding.ratingBar as ScaleRatingBar).setOnRatingChangeListener(
                        e_2(scope, binding, dialog, onRate, onSubmit)
                    )
                }
            }
        }
    }
}
