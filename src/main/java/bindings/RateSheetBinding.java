/*
 * Builds the rate sheet from rating_item and holds its rating bar and later button. inflate adds
 * the layout to parent on request, then looks up each view in turn. It fails with a
 * NullPointerException naming the first id it cannot find.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.rating_bar.ScaleRatingBar;

/** The rate sheet's views (rating_item, the layout of the rating sheets): its stars and its "not now" button. */
public final class RateSheetBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ScaleRatingBar ratingBar;
    public final MaterialButton btnLater;

    public RateSheetBinding(ConstraintLayout root, ScaleRatingBar ratingBar, MaterialButton btnLater) {
        this.root = root;
        this.ratingBar = ratingBar;
        this.btnLater = btnLater;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static RateSheetBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false lets parent, if given, set the layout parameters; when
        // attachToParent is true, parent must not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.rating_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id = R.id.ratingBar;
        ScaleRatingBar ratingBar = ViewBindings.findChildViewById(root, id);
        if (ratingBar != null) {
            id = R.id.titleView;
            // The view kept as btnLater is the one with the id titleView.
            MaterialButton btnLater = ViewBindings.findChildViewById(root, id);
            if (btnLater != null) {
                return new RateSheetBinding((ConstraintLayout) root, ratingBar, btnLater);
            }
        }
        // id still holds the id whose lookup failed, so if ratingBar is found but titleView is
        // not, the message names titleView.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
