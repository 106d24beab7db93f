/*
 * Holds the confirmation sheet's root and button, both passed to the public constructor and kept
 * as final fields. The @NonNull marks are not checked at run time, so a null argument is stored as
 * it is.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** Binding of the confirmation sheet: its root and its one button. */
public final class RatingItemBindingHolder implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton btnPositive;

    public RatingItemBindingHolder(@NonNull ConstraintLayout root, @NonNull MaterialButton btnPositive) {
        this.root = root;
        this.btnPositive = btnPositive;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
