/*
 * Ties one fragment to its activity, retained and singleton components, and supplies Hilt's
 * view-model factory for it.
 */
package common

import androidx.fragment.app.Fragment
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.internal.GeneratedComponent
import di.FactoryProvider
import di.ViewModelCImpl
import fragments.FragmentDrawerGeneratedInjector
import splash.FragmentSplash_GeneratedInjector

/** The component of one fragment: its view-model factory and the app-wide objects it injects. */
class FragmentComponentImpl(
    val singletonCImpl: SingletonCImpl,
    val activityRetainedCImpl: ActivityRetainedCImpl,
    val activityCImpl: ActivityCImpl,
    val fragment: Fragment,
) : FragmentComponent, GeneratedComponent, FragmentSplash_GeneratedInjector, FragmentDrawerGeneratedInjector,
    DefaultViewModelFactories.FragmentEntryPoint {

    /**
     * Built anew on each call from ViewModelCImpl.keys and a FactoryProvider over the singleton
     * and retained components.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            ViewModelCImpl.keys, FactoryProvider(3, singletonCImpl, activityRetainedCImpl, false))
}
