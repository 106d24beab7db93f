/*
 * Drives the launcher start of VPNActivity under Robolectric and checks where the splash leads
 * next. Each test prepares the network, the preferences or static ad and config state first,
 * builds the activity through launch(), then acts on views or the back dispatcher. It then
 * advances the main looper's clock so that posted and delayed work runs before the assertions.
 * close() runs after every test, ending the activity and putting the shared static holders back to
 * their defaults, so one test's setup does not carry into the next.
 */
package app.splash

import ads.AdLoaderState
import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import app.config.RemoteConfigLoader
import app.runnable.AppPreferences
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import consent.ConsentManager
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.activities.VPNActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import testing.goOnline

/** The splash's rules: offline retry, the policy's links and back dialog, a later launch, and its routes out. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutesTest {
    /**
     * The Robolectric application, used both for system services and as the target context of the
     * launch intent.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Kept so close() can finish the lifecycle; it stays null when a test fails before launch().
     */
    private var controller: ActivityController<VPNActivity>? = null

    @After
    fun close() {
        // The safe calls skip teardown when nothing was launched; idling afterwards runs whatever
        // the pause, stop and destroy steps posted.
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // These holders are static and outlive the activity, so each is reset: no cached native
        // ad, no consent request started, no remote-config values file.
        AdLoaderState.nativeAd = null
        ConsentManager.isConsentRequested = false
        System.clearProperty(FirebaseRemoteConfig.VALUES_FILE_SETTING)
    }

    /**
     * Uses the same MAIN/LAUNCHER intent the home screen sends. setup() runs create, start,
     * post-create, resume and visible in turn, and draining the looper then runs what those steps
     * posted, so the splash is on screen when this returns.
     */
    private fun launch(): VPNActivity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, VPNActivity::class.java)
        controller = Robolectric.buildActivity(VPNActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller!!.get()
    }

    /**
     * Finds the controller of the nav host fragment in the activity layout, whose current
     * destination shows where the splash went.
     */
    private fun navController(activity: VPNActivity) = Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main)

    private fun online() {
        goOnline(context)
    }

    /** As left by a first launch: the policy was accepted and consent gathered. */
    private fun policyAlreadyAccepted() {
        // prefs is expected to be set by the application's start, and !! fails the test otherwise.
        // commit() writes synchronously, so both flags are stored before launch() builds the
        // activity.
        AppPreferences.prefs!!.edit().putBoolean("is_privacy_policy_shown", true).putBoolean("is_consent_shown", true).commit()
    }

    @Test
    fun offlineFirstLaunchShowsTheRetryDialogAndRetryingOnlineShowsThePolicy() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // The current network info is kept so the retry step can restore the same connection.
        val network = connectivity.activeNetworkInfo
        // With no active network the shadow reports the device offline, so the launch happens
        // offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val activity = launch()
        // Returns the most recent dialog shown in the process, here the one the offline launch
        // opened.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.agreeButton).visibility)

        // The network returns before the tap so the retry finds the device online; idling then
        // runs what the click posted.
        shadowOf(connectivity).setActiveNetworkInfo(network)
        dialog.findViewById<View>(R.id.btnPositive).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(!dialog.isShowing)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.agreeButton).visibility)
    }

    @Test
    fun agreeingAfterTheNetworkDropsStillLeavesTheSplash() {
        online()
        // A new process: no consent request has started yet.
        ConsentManager.isConsentRequested = false
        // The splash first comes up online and shows the policy; only the agree tap happens with
        // the network gone.
        val activity = launch()
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

        activity.findViewById<View>(R.id.agreeButton).performClick()
        // Thirteen seconds of looper time let every delayed post due within that span run,
        // including the timers started by the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13))

        assertTrue(AppPreferences.prefs!!.getBoolean("is_consent_shown", false))
        assertEquals(R.id.home, navController(activity).currentDestination!!.id)
    }

    @Test
    fun theOfflineRetrySheetsExitClosesTheApp() {
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = launch()
        val dialog = ShadowDialog.getLatestDialog()

        // The sheet's exit view, not its retry button, is expected to close the dialog and finish
        // the activity.
        dialog.findViewById<View>(R.id.imgExit).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(!dialog.isShowing)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theLegalLinksOpenTheirOwnPages() {
        online()
        val activity = launch()
        val text = activity.findViewById<TextView>(R.id.privacyPolicyText)
        val spanned = text.text as Spanned
        // Fires the LegalLinkSpan that covers the first character of the title's first occurrence
        // in the policy text. single() fails the test unless exactly one such span is there. The
        // URL is read back from the intent the click started on the shadow application.
        fun tap(title: Int): String {
            val start = spanned.indexOf(activity.getString(title))
            spanned.getSpans(start, start + 1, LegalLinkSpan::class.java).single().onClick(text)
            return shadowOf(context).nextStartedActivity.data.toString()
        }

        // Only each URL's path ending is checked, so the host is not pinned.
        assertTrue(tap(R.string.terms_of_service).endsWith("terms-and-conditions"))
        assertTrue(tap(R.string.privacy_policy_title).endsWith("privacy-policy"))
    }

    @Test
    fun backOnThePolicyAsksAndExitClosesTheApp() {
        online()
        val activity = launch()

        // Back goes through the activity's OnBackPressedDispatcher; the test expects it to open a
        // dialog rather than leave.
        activity.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        dialog.findViewById<View>(R.id.exitButton).performClick()

        assertTrue(!dialog.isShowing)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLaterLaunchSkipsThePolicyAndReachesHome() {
        online()
        policyAlreadyAccepted()
        val activity = launch()
        // With both flags already stored the agree button stays hidden and the progress bar shows
        // instead.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.agreeButton).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progressBar).visibility)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13))

        assertEquals(R.id.home, navController(activity).currentDestination!!.id)
    }

    @Test
    fun theRemotePremiumSwitchOpensThePremiumOfferFromTheSplash() {
        // The file holds one JSON object whose single key maps to another JSON object serialized
        // as a string, so it reads
        // {"ad_release_configuration_25_1_2_5":"{\"show_premium\":{\"show\":true}}"}.
        val values = File.createTempFile("remote-config", ".json")
        values.writeText(JSONObject().put("ad_release_configuration_25_1_2_5",
            JSONObject().put("show_premium", JSONObject().put("show", true)).toString()).toString())
        System.setProperty(FirebaseRemoteConfig.VALUES_FILE_SETTING, values.path)
        // The app start's remote-config fetch, now with the switch served
        runBlocking { RemoteConfigLoader.start(context, this).join() }
        online()
        policyAlreadyAccepted()
        val activity = launch()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13))

        val navController = navController(activity)
        assertEquals(R.id.premiumFragment, navController.currentDestination!!.id)
        // The premium screen must also be told, through its FROM_SPLASH argument, that it was
        // opened from the splash.
        assertTrue(navController.currentBackStackEntry!!.arguments!!.getBoolean("FROM_SPLASH"))
    }

    @Test
    fun withTheLanguageScreenNeverShownAndANativeAdLoadedTheSplashOpensTheLanguageScreen() {
        // A stub ad with text fields only. Its presence in AdLoaderState, with the language screen
        // never shown, is what the test expects to send the splash there; close() clears it
        // afterwards.
        AdLoaderState.nativeAd = object : NativeAd() {
            override val headline: String? = "headline"
            override val body: String? = "body"
            override val callToAction: String? = "open"
            override val icon: Image? = null
            override val mediaContent: MediaContent? = null
            override fun destroy() {}
        }
        online()
        policyAlreadyAccepted()
        val activity = launch()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13))

        assertEquals(R.id.languagesDialogFragment, navController(activity).currentDestination!!.id)
    }
}
