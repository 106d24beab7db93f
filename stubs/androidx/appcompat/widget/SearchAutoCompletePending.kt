// SearchView.SearchAutoComplete's pending soft-input request under the name R8 gave it (g; DispatchTask kind 24).
// The served appcompat keeps the field (mHasPendingShowSoftInputRequest) private, so it is reached by reflection.
package androidx.appcompat.widget

private val pendingField by lazy {
    SearchView.SearchAutoComplete::class.java.getDeclaredField("mHasPendingShowSoftInputRequest")
        .apply { isAccessible = true }
}

var SearchView.SearchAutoComplete.g: Boolean
    get() = pendingField.getBoolean(this)
    set(value) = pendingField.setBoolean(this, value)
