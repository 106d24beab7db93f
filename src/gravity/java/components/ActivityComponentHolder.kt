package components

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import common.ActivityCImpl
import common.ActivityRetainedCImpl
import dagger.hilt.internal.GeneratedComponentManager
import factories.RetainedViewModelFactory

/**
 * Makes an activity's component on first request. For the activity (retained = false) [parent] is
 * the manager of the retained component; for that manager, [parent] is the activity, whose view-model
 * store keeps the retained component across recreation.
 */
class ActivityComponentHolder(private val activity: ComponentActivity, private val retained: Boolean = false) :
    GeneratedComponentManager<Any> {
    val parent: Any = if (retained) activity else ActivityComponentHolder(activity, true)
    val viewModelStoreOwner: ComponentActivity get() = activity

    @Volatile
    private var component: Any? = null

    override fun generatedComponent(): Any =
        component ?: synchronized(this) { component ?: createComponent().also { component = it } }

    private fun createComponent(): Any = if (retained) {
        ViewModelProvider(viewModelStoreOwner.viewModelStore, RetainedViewModelFactory(activity, 1))
            .get(RetainedViewModel::class.java).component
    } else {
        val retainedComponent = (parent as ActivityComponentHolder).generatedComponent() as ActivityRetainedCImpl
        ActivityCImpl(retainedComponent.singletonCImpl, retainedComponent, activity)
    }
}
