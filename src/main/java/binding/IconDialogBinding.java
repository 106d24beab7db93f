/*
 * Holds a sheet's root, its action button and its icon, plus an int type set by the caller. The
 * constructor stores all four as given. The @NonNull marks are only hints to tools and are not
 * checked at run time.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** Binding of a sheet with an icon and one action button; type tells the layouts apart. */
public final class IconDialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton btnPositive;
    public final AppCompatImageView imgIcon;
    public final int type;

    public IconDialogBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton btnPositive,
                             @NonNull AppCompatImageView imgIcon, int type) {
        this.root = root;
        this.btnPositive = btnPositive;
        this.imgIcon = imgIcon;
        this.type = type;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
