package utils

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * The main screen's result contracts: kind 3 asks for a runtime permission (its input the permission's
 * name, its result whether it was granted); kinds 0 (VPN consent) and 4 (settings) start the given intent
 * and give back its ActivityResult.
 */
class ResultContracts(val kind: Int) : ActivityResultContract<Any, Any?>() {
    @Suppress("UNCHECKED_CAST")
    private val contract = (if (kind == 3) ActivityResultContracts.RequestPermission() else
        ActivityResultContracts.StartActivityForResult()) as ActivityResultContract<Any, Any?>

    override fun createIntent(context: Context, input: Any): Intent = contract.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Any? = contract.parseResult(resultCode, intent)
}
