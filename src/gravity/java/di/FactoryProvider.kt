package di

import androidx.lifecycle.SavedStateHandle
import common.ActivityRetainedCImpl
import common.SingletonCImpl
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder

/**
 * Builds the component a view model is created in (kind 3), under the app-wide [singleton] and the
 * activity's [retained] component.
 */
class FactoryProvider(val kind: Int, val singleton: Any, val retained: Any, val flag: Boolean) : ViewModelComponentBuilder {
    private var savedStateHandle: SavedStateHandle? = null
    private var lifecycle: ViewModelLifecycle? = null

    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { savedStateHandle = handle }

    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = apply { this.lifecycle = lifecycle }

    override fun build(): ViewModelComponent =
        ViewModelCImpl(singleton as SingletonCImpl, retained as ActivityRetainedCImpl, checkNotNull(savedStateHandle))
}
