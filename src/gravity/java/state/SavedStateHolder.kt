package state

import androidx.lifecycle.viewmodel.CreationExtras

/** Holds the activity's view-model creation extras while the activity exists. */
class SavedStateHolder {
    var extras: CreationExtras? = null
}
