package repositories

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.valtavo.gravity.R

/** Where the drawer's feedback and links go: it opens the apps that handle them. */
class FeedbackRepository(private val application: Application) {

    /** Starts the intent outside any activity; a device with no app for it shows nothing. */
    private fun start(intent: Intent) {
        try {
            application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
        }
    }

    fun sendEmail() = start(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + application.getString(R.string.feedback_email)))
        .putExtra(Intent.EXTRA_SUBJECT, application.getString(R.string.feedback_subject)))

    val privacyPolicyUrl: String get() = application.getString(R.string.privacy_policy_url)

    fun openUrl(url: String) = start(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /** The device's advertising-ID settings (Google Play services). */
    fun openAdsSettings() = start(Intent("com.google.android.gms.settings.ADS_PRIVACY"))

    /** The store page found by the app's name (the code names no package). */
    fun openStoreSearch(name: String) = openUrl("market://search?q=" + Uri.encode(name))
}
