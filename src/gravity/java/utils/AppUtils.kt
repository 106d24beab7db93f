package utils

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.valtavo.gravity.R
import com.valtavo.gravity.model.ServersResponse.Servers.ServerInfo
import vpn.VpnStarter
import android.view.inputmethod.InputMethodManager
import com.valtavo.gravity.model.ServersResponse
import repositories.ServerRepository
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import prefs.AppPreferences
import java.util.concurrent.TimeUnit

/**
 * The second app's helpers. The code calls them under several names (utils.AppUtils, app.AppUtils,
 * common.Utils), which all stand for this object.
 */
object AppUtils {
    /** A session lasts this long after the last launcher start; a later start begins a new series. */
    private val SESSION_LENGTH = TimeUnit.HOURS.toMillis(24)

    /** Taps closer together than this count once for onSafeClick. */
    private const val SAFE_CLICK_INTERVAL = 1000L

    /** Premium while the account owns a purchase (IS_PRO, kept by the purchase observer). */
    fun isPremium(): Boolean = AppPreferences.prefs?.getBoolean("IS_PRO", false) == true

    fun isPremiumUser(): Boolean = isPremium()

    /** True when no launcher start was recorded (0) or the last one is more than a session ago. */
    fun isSessionExpired(lastSessionTime: Long): Boolean =
        lastSessionTime <= 0L || System.currentTimeMillis() - lastSessionTime > SESSION_LENGTH

    fun showToast(context: Context, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun onClick(view: View, action: () -> Unit) {
        view.setOnClickListener { action() }
    }

    /** Like onClick, but a second tap within a second of the first is ignored. */
    fun onSafeClick(view: View, action: () -> Unit) {
        var last = -SAFE_CLICK_INTERVAL
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= SAFE_CLICK_INTERVAL) {
                last = now
                action()
            }
        }
    }

    /** The fragment's NavController while [destinationId] is the current destination, else null. */
    fun findNavControllerSafely(fragment: Fragment, destinationId: Int): NavController? =
        runCatching { fragment.findNavController() }.getOrNull()
            ?.takeIf { it.currentDestination?.id == destinationId }

    /**
     * The NavController of the navigation host with view id [id] in the fragment's activity; when no
     * such view exists, the fragment's NavController while [id] is its current destination; else null.
     */
    fun findNavController(fragment: Fragment, id: Int): NavController? =
        fragment.activity?.findViewById<View>(id)?.let { runCatching { Navigation.findNavController(it) }.getOrNull() }
            ?: findNavControllerSafely(fragment, id)

    /** The style the app's dialogs are shown in. */
    val dialogStyle: Int = R.style.GravityTheme

    /** The server the next connection goes to, as last chosen (kept in SELECTED_SERVER); null before any. */
    fun getSelectedServer(): ServerInfo? = AppPreferences.prefs?.getString("SELECTED_SERVER", null)
        ?.let { runCatching { JsonProvider.serverJson.moshi.adapter(ServerInfo::class.java).fromJson(it) }.getOrNull() }

    /**
     * Chooses [server] for the next connection. Its profile is handed on as the list serves it: the
     * decoding of a served profile passes it through.
     */
    fun selectServer(server: ServerInfo) {
        server.decryptContent = server.serverContent
        AppPreferences.prefs?.edit()?.putString("SELECTED_SERVER",
            JsonProvider.serverJson.moshi.adapter(ServerInfo::class.java).toJson(server))?.apply()
    }

    fun setOnClick(view: View, action: () -> Any?) {
        view.setOnClickListener { action() }
    }

    fun isNetworkAvailable(context: Context): Boolean {
        appContext = context.applicationContext
        return context.isNetworkAvailable()
    }

    /** True when the active network is checked to reach the internet. */
    fun hasInternetAccess(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /** Tells [onAvailable] (on the main thread) when a network comes up; a later call replaces the earlier watcher. */
    fun observeNetwork(onAvailable: (Any?) -> Unit) {
        val manager = appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return
        networkCallback?.let { runCatching { manager.unregisterNetworkCallback(it) } }
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                Handler(Looper.getMainLooper()).post { onAvailable(true) }
            }
        }.also { manager.registerDefaultNetworkCallback(it) }
    }

    /** The application, for watchers that outlive a screen. */
    var appContext: Context? = null

    /** Says the device is offline; Retry runs [onRetry]. */
    fun showNoInternetDialog(context: ContextWrapper, onRetry: () -> Any?) {
        AlertDialog.Builder(context).setMessage(R.string.no_internet)
            .setPositiveButton(R.string.retry) { _, _ -> onRetry() }
            .setNegativeButton(R.string.close, null).show()
    }

    /** Says no server is loaded yet; Retry tells [onRetry]. */
    fun showNoServerDialog(context: ContextWrapper, width: Int, onRetry: (Any?) -> Unit) {
        val dialog = AlertDialog.Builder(context).setMessage(R.string.no_server)
            .setPositiveButton(R.string.retry) { _, _ -> onRetry(null) }
            .setNegativeButton(R.string.close, null).create()
        showWithWidth(dialog, width)
    }

    fun showWithWidth(dialog: Dialog, width: Int) {
        dialog.show()
        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun stopVpn() = VpnStarter.stopVpn()

    fun loadImage(view: ImageView, url: String?) {
        Glide.with(view).load(url).into(view)
    }

    /** A time budget started at [startTime] is used up once its session is over. */
    fun isExpired(startTime: Long): Boolean = isSessionExpired(startTime)

    fun loadFlag(view: ImageView, flag: String?) = loadImage(view, flag)

    fun setDialogWidth(dialog: Dialog, width: Int) = showWithWidth(dialog, width)

    /** Shows an ad's container once an ad is in it. */
    fun showAdContainer(container: ViewGroup) = show(container)

    /** Offers the servers last received (the fastest of each group first); a pick tells [onPick] the group and server. */
    fun showServersDialog(context: ContextWrapper, width: Int,
        onPick: (ServersResponse.Servers?, ServerInfo?) -> Unit) {
        val rows = ServerRepository.latest.flatMap { group -> group.serverList.map { group to it } }
        val dialog = AlertDialog.Builder(context).setTitle(R.string.choose_server)
            .setItems(rows.map { "${it.second.cityName}, ${it.second.countryName}" }.toTypedArray()) { _, which ->
                onPick(rows[which].first, rows[which].second)
            }
            .setNegativeButton(R.string.close, null).create()
        showWithWidth(dialog, width)
    }

    fun hideKeyboard(fragment: Fragment) {
        val view = fragment.view ?: return
        (fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The server chosen for the next connection. */
    val serverStore: ServerInfo? get() = getSelectedServer()
}
