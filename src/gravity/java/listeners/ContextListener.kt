package listeners

import android.content.Context
import android.os.Bundle
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.enableSavedStateHandles
import com.valtavo.gravity.ui.ActivityMain
import common.ActivityCImpl

/**
 * Injects ActivityMain (kind 0) once it has a context: its billingHelper, and the @Inject fields of
 * each fragment it hosts (the @AndroidEntryPoint ones), as they attach.
 */
class ContextListener(private val activity: ActivityMain, val kind: Int) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        val component = activity.generatedComponent() as ActivityCImpl
        activity.billingHelper = component.singletonCImpl.billingHelperProvider.get()
        // The view models' SavedStateHandles are kept in the activity's saved state (activity 1.3 does not set this up).
        activity.enableSavedStateHandles()
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                component.injectFragment(f)
            }
        }, true)
    }
}
