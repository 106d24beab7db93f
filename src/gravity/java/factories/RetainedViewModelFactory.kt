/*
 * Creates the RetainedViewModel with a new retained component, built on the application's
 * singleton component, and a fresh saved-state holder.
 */
package factories

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import common.ActivityRetainedCImpl
import common.SingletonCImpl
import components.RetainedViewModel
import dagger.hilt.internal.GeneratedComponentManager
import state.SavedStateHolder

/** Creates the RetainedViewModel (kind 1) under the application's component. */
class RetainedViewModelFactory(private val context: Context, val kind: Int) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Needs the application context to be a GeneratedComponentManager whose component is a
        // SingletonCImpl; otherwise a ClassCastException is thrown.
        val singleton = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as SingletonCImpl
        return modelClass.cast(RetainedViewModel(ActivityRetainedCImpl(singleton), SavedStateHolder()))!!
    }
}
