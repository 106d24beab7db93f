package app.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Runs [action] on the main thread in the fragment's scope (not after the fragment is destroyed). */
fun Fragment.launchAction(action: () -> Any?) {
    lifecycleScope.launch(Dispatchers.Main) { action() }
}
