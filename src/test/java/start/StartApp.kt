package start

import android.Manifest
import android.app.Activity
import org.robolectric.shadows.ShadowVpnService
import server.LocalServer
import server.SpeedTestServer
import java.time.Duration
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import testing.goOnline

/**
 * The start: does the host's part and no more. Starts the app's launcher activity from the launcher
 * intent, as Android would, runs the main looper, writes a PNG of the window and prints the texts
 * shown. Each step in -Dstart.steps (space separated) is a view-id name to tap, "wait", "back" (the device's back button), or name=text to type
 * into a field; a PNG and the texts follow each step. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {

    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // The internet the app reaches: the local server answers the server-list address (vpn.local.server).
        val server = LocalServer.fromResource("server/local-server.json").start()
        // The speed test's file server (speedtest.url).
        val speedServer = SpeedTestServer().start()
        // The user has allowed notifications and given the VPN consent before.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowVpnService.setPrepareResult(null)
        // The device is online.
        goOnline(context)
        // The device has a few other apps one can start (split tunnelling lists them).
        for ((app, label) in listOf("com.example.mail" to "Mail", "com.example.browser" to "Browser")) {
            shadowOf(context.packageManager).installPackage(android.content.pm.PackageInfo().apply {
                packageName = app
                applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = app; nonLocalizedLabel = label }
            })
            val component = android.content.ComponentName(app, "$app.Main")
            shadowOf(context.packageManager).addActivityIfNotPresent(component)
            shadowOf(context.packageManager).addIntentFilterForActivity(component,
                android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            .addCategory(Intent.CATEGORY_LAUNCHER)
        val name = launch.component!!.className
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, launch).setup().get()
        val out = File(System.getProperty("start.out", "target/start"))
        out.mkdirs()
        show(activity, File(out, "0-start.png"))
        val steps = System.getProperty("start.steps", "").split(' ').filter { it.isNotBlank() }
        steps.forEachIndexed { index, step ->
            val id = step.substringBefore('=')
            // "wait" taps nothing: the app runs on for the step's two seconds.
            if (id == "back") activity.onBackPressed()
            else if (id != "wait") {
            val view = top(activity).findViewById<View>(
                activity.resources.getIdentifier(id, "id", context.packageName)
            ) ?: error("no view $id on screen")
            if ('=' in step) (view as EditText).setText(step.substringAfter('=')) else view.performClick()
            }
            show(activity, File(out, "${index + 1}-$id.png"))
        }
        server.close()
        speedServer.close()
    }

    private fun show(activity: Activity, png: File) {
        // Two seconds pass, as on a device between taps (real time too, for the app's background work).
        repeat(20) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        val root = top(activity)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== ${png.path}")
        texts(root).forEach { println("  $it") }
    }

    // A dialog or sheet that shows covers the activity: steps tap in it, and the picture and texts are its.
    private fun top(activity: Activity): View =
        org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
