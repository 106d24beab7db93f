/*
 * Binds sheet_exit's icon and two buttons to fields after checking that the layout has all three.
 * inflate builds the view with no parent and checks the ids in order. It then looks each one up
 * again to pass to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R;

import app.utils.ViewFinder;

/** Binding for sheet_exit, the success screen's exit sheet: an icon and a pair of buttons. */
public final class ExitDialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView imgIcon;
    public final MaterialButton btnNegative;
    public final MaterialButton btnPositive;

    public ExitDialogBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView imgIcon,
                             @NonNull MaterialButton btnNegative, @NonNull MaterialButton btnPositive) {
        this.root = root;
        this.imgIcon = imgIcon;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ExitDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the caller must attach the view itself. No
        // layout params from a parent are applied.
        View root = inflater.inflate(R.layout.sheet_exit, null, false);
        int[] ids = {R.id.imgIcon, R.id.btnNegative, R.id.btnPositive};
        // All ids are checked before anything is built, so the exception names the first missing
        // id in array order. For example, with imgIcon present and btnNegative absent, the message
        // names btnNegative.
        for (int id : ids) {
            if (ViewFinder.findView(root, id) == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            }
        }
        // Casts root to ConstraintLayout, so the layout's top element must be one; otherwise a
        // ClassCastException is thrown.
        return new ExitDialogBinding((ConstraintLayout) root, ViewFinder.findView(root, R.id.imgIcon),
                ViewFinder.findView(root, R.id.btnNegative), ViewFinder.findView(root, R.id.btnPositive));
    }
}
