/*
 * Pairs a ConstraintLayout root with a single MaterialButton. getRoot returns the layout so the
 * caller can attach it or set it as content.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ButtonsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton button;

    public ButtonsBinding(@NonNull ConstraintLayout root,
                          @NonNull MaterialButton button) {
        this.root = root;
        this.button = button;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
