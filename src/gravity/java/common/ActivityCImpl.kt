/*
 * Holds the singleton and retained components together with the activity, and hands the first two
 * to the view-model factory as parents. It builds fragment components from a builder that must be
 * given its fragment before build. injectFragment walks a fragment's class chain by reflection and
 * fills its @Inject fields from the singleton component.
 */
package common

import android.app.Activity
import androidx.fragment.app.Fragment
import app.ActivityComponentBuilder
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Inject

/**
 * The component of one activity: it gives the view-model factory its parents and builds the
 * components of the activity's fragments.
 */
class ActivityCImpl(
    val singletonCImpl: SingletonCImpl,
    val activityRetainedCImpl: ActivityRetainedCImpl,
    val activity: Activity,
) : ActivityComponent, GeneratedComponent, ActivityComponentBuilder,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint {

    override val retainedComponent: Any get() = activityRetainedCImpl
    override val singletonComponent: Any get() = singletonCImpl

    /**
     * Each call returns a fresh builder; build throws IllegalStateException if fragment() was not
     * called first.
     */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
        private var fragment: Fragment? = null

        override fun fragment(fragment: Fragment): FragmentComponentBuilder = apply { this.fragment = fragment }

        override fun build(): FragmentComponent =
            FragmentComponentImpl(singletonCImpl, activityRetainedCImpl, this@ActivityCImpl, checkNotNull(fragment))
    }

    /** Sets the @Inject fields of an @AndroidEntryPoint fragment from this component. */
    fun injectFragment(fragment: Fragment) {
        var type: Class<*>? = fragment.javaClass
        // Walks up to, but not including, Fragment, so @Inject fields declared in the fragment's
        // superclasses are filled too.
        while (type != null && type != Fragment::class.java) {
            type.declaredFields.filter { it.isAnnotationPresent(Inject::class.java) }.forEach { field ->
                if (field.type.isInstance(singletonCImpl.billingHelperProvider.get())) {
                    field.isAccessible = true
                    field.set(fragment, singletonCImpl.billingHelperProvider.get())
                }
            }
            type = type.superclass
        }
    }
}
