/*
 * Supplies Hilt's view-model factory with a map from view-model class name to a provider that
 * builds it. FeedbackViewModel and ServersViewModel get a new instance on each get, built from a
 * repository taken from the singleton component; BillingHelper comes from the singleton
 * component's own provider.
 */
package di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.valtavo.gravity.viewmodels.BillingHelper
import com.valtavo.gravity.viewmodels.FeedbackViewModel
import com.valtavo.gravity.viewmodels.ServersViewModel
import common.ActivityRetainedCImpl
import common.SingletonCImpl
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider

/** The component one view model is created in: it knows how to build each of the app's view models. */
class ViewModelCImpl(
    val singletonCImpl: SingletonCImpl,
    val activityRetainedCImpl: ActivityRetainedCImpl,
    val savedStateHandle: SavedStateHandle,
) : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    /**
     * Keys come from Class.name, so they must match the literal names in keys; the map is built
     * anew on each call.
     */
    override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> = mapOf(
        BillingHelper::class.java.name to Provider<ViewModel> { singletonCImpl.billingHelperProvider.get() },
        FeedbackViewModel::class.java.name to Provider<ViewModel> { FeedbackViewModel(singletonCImpl.feedbackRepositoryProvider.get()) },
        ServersViewModel::class.java.name to Provider<ViewModel> { ServersViewModel(singletonCImpl.serverRepositoryProvider.get()) },
    )

    /**
     * Returns an empty map, so no view model is found through the assisted map.
     */
    override fun getHiltViewModelAssistedMap(): Map<String, Any> = emptyMap()

    companion object {
        /** The view models the app creates through its components. */
        val keys: Set<String> = setOf("com.valtavo.gravity.viewmodels.BillingHelper",
            "com.valtavo.gravity.viewmodels.FeedbackViewModel",
            "com.valtavo.gravity.viewmodels.ServersViewModel")
    }
}
