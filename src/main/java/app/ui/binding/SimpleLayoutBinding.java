/*
 * Wraps a ConstraintLayout root for several simple layouts. Each of the three constructors takes a
 * different set of views but keeps only root and the type value it is given. getRoot returns root
 * whatever the type is, so the views passed in cannot be reached through this binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class SimpleLayoutBinding implements ViewBinding {
    // Layout variant this binding was created for
    public final int type;
    public final ConstraintLayout root;

    /**
     * Keeps root and type; the two button arguments are not stored.
     */
    public SimpleLayoutBinding(@NonNull ConstraintLayout root,
                               @NonNull MaterialButton title,
                               @NonNull MaterialButton locked,
                               int type) {
        this.type = type;
        this.root = root;
    }

    /**
     * Keeps root and type; the button, cancel button and title arguments are not stored.
     */
    public SimpleLayoutBinding(@NonNull ConstraintLayout root,
                               @NonNull View button,
                               @NonNull View cancelButton,
                               @NonNull TextView title,
                               int type) {
        this.type = type;
        this.root = root;
    }

    /**
     * Keeps root and type; the progress bar argument is not stored.
     */
    public SimpleLayoutBinding(@NonNull ConstraintLayout root,
                               @NonNull View progressBar,
                               int type) {
        this.type = type;
        this.root = root;
    }

    @Override
    public View getRoot() {
        // Every case returns root, so any int value of type, including ones outside 0 to 5, gives
        // the same result.
        switch (type) {
            case 0:
                return root;
            case 1:
                return root;
            case 2:
                return root;
            case 3:
                return root;
            case 4:
                return root;
            case 5:
                return root;

            default:
                return root;
        }
    }
}
