package di

import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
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

/**
 * The factory with the creation extras that [owner] does not hand over itself (activity 1.3 and
 * fragment 1.3 pass none): its saved-state registry, its view-model store and its intent's extras,
 * from which the view model's SavedStateHandle is made.
 */
fun ViewModelProvider.Factory.withExtras(owner: ComponentActivity): ViewModelProvider.Factory {
    val factory = this
    return object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            factory.create(modelClass, MutableCreationExtras(extras).apply {
                set(SAVED_STATE_REGISTRY_OWNER_KEY, owner)
                set(VIEW_MODEL_STORE_OWNER_KEY, owner)
                owner.intent?.extras?.let { set(DEFAULT_ARGS_KEY, it) }
            })
    }
}
