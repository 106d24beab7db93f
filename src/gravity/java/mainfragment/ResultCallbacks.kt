package mainfragment

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.valtavo.gravity.ui.main.FragmentMain
import state.AppState

/**
 * The main screen's result callbacks: 0 the notification permission (the connection starts again once
 * it is granted), 1 the settings screen, 2 the VPN consent (connects once
 * it is given).
 */
class ResultCallbacks(private val fragment: FragmentMain, val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        AppState.isPermissionRequested = false
        when (kind) {
            0 -> if (result == true) fragment.startConnection()
            2 -> if ((result as ActivityResult?)?.resultCode == Activity.RESULT_OK) fragment.connectToServer()
        }
    }
}
