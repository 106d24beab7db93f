/*
 * Drives the connect flow for a host AppCompatActivity. It takes a ConnectViewModel from the
 * activity's view-model store and registers three activity-result launchers. It also attaches a
 * lifecycle observer that registers the status receiver on create and removes it on destroy.
 * Status broadcasts reach the view model through onConnectionStatus. Permission results either
 * call startConnection or set the status to DISCONNECTED, and repeated notification refusals lead
 * to a bottom sheet. Because registerForActivityResult runs in property initializers, an instance
 * must be built before the host activity reaches STARTED.
 */
package app.ui2

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus
import app.config.AdConfig
import app.connect.ConnectViewModel
import app.dialogs.SheetDialog
import app.runnable.AppPreferences
import app.tasks.ActionTask
import app.ui.binding.SimpleLayoutBinding
import app.utils.ViewUtils
import clicks.ViewClickBinder

class ConnectionActivity(val activity: AppCompatActivity) : ConnectionStatusListener(activity) {

    /**
     * Scoped to the host activity's store, so every getViewModel call on this activity returns the
     * same ConnectViewModel, created on first access.
     */
    val viewModelLazy = ViewModelLazy(
        ConnectViewModel::class,
        { activity.viewModelStore },
        { activity.defaultViewModelProviderFactory },
        { activity.defaultViewModelCreationExtras }
    )

    init {
        // If the lifecycle is already past CREATED, LifecycleRegistry replays onCreate to the new
        // observer at once, so the receiver is still registered.
        activity.lifecycle.addObserver(ReceiverLifecycleObserver(this))
    }

    val requestPermission: ActivityResultLauncher<String> =
        activity.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted ->

            AdConfig.permissionAsked = true
            // The flag above is set on both outcomes; a refusal shows a toast and forces the
            // status to DISCONNECTED instead of connecting.
            if (granted) {
                startConnection()
            } else {
                ViewUtils.showToast(activity, activity.getString(R.string.permission_denied))
                getViewModel().setConnectionStatus(
                    ConnectionStatus.DISCONNECTED
                )
            }
        }

    val notification_permission: ActivityResultLauncher<String> =
        activity.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted ->

            if (granted) {
                startConnection()
            } else {
                val prefs = AppPreferences.prefs
                // Earlier refusals are counted in shared preferences under notification_dialog;
                // AppPreferences.prefs must already be set, as the !! throws on null.
                val dialogsShown = prefs?.getInt("notification_dialog", 0)!!

                // The sheet appears on the third refusal: stored counts 0 and 1 become 1 and 2
                // with a toast, and from 2 onward the sheet is shown without increasing the count.
                if (dialogsShown >= 2) {
                    showNotificationDialog()
                } else {
                    val prefs = AppPreferences.prefs
                    val newCount = prefs?.getInt("notification_dialog", 0)!! + 1
                    AppPreferences.prefs!!.edit().apply {
                        putInt("notification_dialog", newCount)
                        apply()
                    }
                    getViewModel().setConnectionStatus(
                        ConnectionStatus.DISCONNECTED
                    )
                    AdConfig.notificationShown = true
                    ViewUtils.showToast(
                        activity,
                        activity.getString(R.string.notifications_required)
                    )
                }
            }
        }

    val settingsLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices go
            // straight to startConnection, while a still-denied permission on 33+ reopens the
            // sheet.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                showNotificationDialog()
            } else {
                // Permission granted or not required: retry the connection
                startConnection()
            }
        }

    /**
     * Receives each recognised status from ConnectionStatusReceiver and only forwards it to the
     * view model.
     */
    override fun onConnectionStatus(status: ConnectionStatus) {
        val viewModel = getViewModel()
        viewModel.updateStatus(status)
    }

    fun getViewModel(): ConnectViewModel = viewModelLazy.value

    fun showNotificationDialog() {
        // The status is DISCONNECTED before the sheet appears, whichever button is tapped later.
        getViewModel().setConnectionStatus(
            ConnectionStatus.DISCONNECTED
        )
        val handler = ActionTask(this, 10)
        val dialog = SheetDialog(activity, R.style.AppBottomSheetDialogTheme)

        // Inflate the sheet layout and make sure every expected view is present
        val view: View = activity.layoutInflater.inflate(R.layout.sheet_notification_permission, null, false)
        // missingId holds the ID being looked up, so a failed lookup names the first absent view,
        // checked in the order btnNegative, btnPositive, imgExit, imgIcon, tvMessage, tvTitle.
        var missingId = R.id.btnNegative
        val btnNegative = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnNegative)
        if (btnNegative != null) {
            missingId = R.id.btnPositive
            val btnPositive = ViewBindings.findChildViewById<MaterialButton>(view, R.id.btnPositive)
            if (btnPositive != null) {
                missingId = R.id.imgExit
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgExit) != null) {
                    missingId = R.id.imgIcon
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgIcon) != null) {
                        missingId = R.id.tvMessage
                        if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvMessage) != null) {
                            missingId = R.id.tvTitle
                            if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.tvTitle) != null) {
                                // The layout root must be a ConstraintLayout; the cast throws
                                // ClassCastException otherwise.
                                val layout = view as ConstraintLayout
                                SimpleLayoutBinding(layout, btnNegative, btnPositive, 6)

                                dialog.setContentView(layout)
                                dialog.show()

                                // The positive button runs ActionTask (the app's settings page); the
                                // negative button only dismisses.
                                ViewClickBinder.bindClick(btnPositive) {
                                    handler()
                                }
                                ViewClickBinder.bindClick(btnNegative) { dialog.dismiss() }
                                // This return is the only way past the exception below, so
                                // reaching it means a required view was not found.
                                return
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
