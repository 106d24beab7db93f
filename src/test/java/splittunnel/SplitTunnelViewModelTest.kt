/*
 * Checks SplitTunnelViewModel against apps installed in Robolectric's package manager. Only apps
 * with a launcher activity are listed, each app's hidden flag comes from the "disabled_app" string
 * set, and toggling an app rewrites that set. The install helper registers a package and, when
 * asked, a MAIN/LAUNCHER activity; the test then idles the main looper until the view model
 * publishes a non-null state.
 */
package splittunnel

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelProvider
import app.injection.AppViewModelFactory
import app.runnable.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Split tunnelling through the app's view model: it lists the launchable apps other than itself,
 * each flagged from pref "disabled_app", and a toggle adds or removes the app's package there.
 */
@RunWith(RobolectricTestRunner::class)
class SplitTunnelViewModelTest {

    /**
     * The label goes into both name and nonLocalizedLabel. A launchable app also gets the activity
     * "<package>.MainActivity" with a MAIN intent filter in the LAUNCHER category.
     */
    private fun install(packageName: String, label: String, launchable: Boolean) {
        val context = RuntimeEnvironment.getApplication()
        val packageManager = shadowOf(context.packageManager)
        val appInfo = ApplicationInfo().apply {
            this.packageName = packageName
            name = label
            nonLocalizedLabel = label
        }
        packageManager.installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = appInfo
        })
        if (launchable) {
            val component = ComponentName(packageName, "$packageName.MainActivity")
            packageManager.addActivityIfNotPresent(component)
            packageManager.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            })
        }
    }

    @Test
    fun listsLaunchableAppsAndTogglesThemInDisabledApp() {
        val context = RuntimeEnvironment.getApplication()
        install("com.example.mail", "Mail", true)
        install("com.example.bank", "Bank", true)
        // The service has no launcher activity, so the test expects it to be left out of the list.
        install("com.example.service", "Service", false)
        // The bank app is marked disabled before the view model is created, so its first state
        // already reads it as hidden.
        AppPreferences.prefs!!.edit().putStringSet("disabled_app", setOf("com.example.bank")).apply()

        val viewModel = ViewModelProvider(ViewModelStore(), AppViewModelFactory.create(context))[SplitTunnelViewModel::class.java]
        val deadline = System.currentTimeMillis() + 10_000
        // Idling the main looper runs the work posted there; the loop gives up after 10 s, and
        // then the cast below fails.
        while (viewModel.uiState.replayCache.lastOrNull()?.data == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val apps = (viewModel.uiState.replayCache.last().data as SplitTunnelUiState).apps
        // The list is sorted so that the order in which apps are listed does not matter.
        assertEquals(listOf("com.example.bank", "com.example.mail"), apps.mapNotNull { it.packageName }.sorted())
        val mail = apps.first { it.packageName == "com.example.mail" }
        val bank = apps.first { it.packageName == "com.example.bank" }
        assertEquals("Mail", mail.name)
        assertFalse(mail.isAppHidden)
        assertTrue(bank.isAppHidden)

        // The set goes from {bank} to {bank, mail} after the first toggle, then to {mail} after
        // the second.
        viewModel.toggleApp(mail)
        viewModel.toggleApp(bank)
        assertEquals(setOf("com.example.mail"), AppPreferences.prefs!!.getStringSet("disabled_app", null))
        // The items' appHidden values flip along with the preference.
        assertTrue(mail.appHidden)
        assertFalse(bank.appHidden)
    }
}
