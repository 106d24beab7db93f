/*
 * Holds a rating row's ConstraintLayout root, a title view and a rating bar. inflate builds a type
 * 3 binding from rating_item after it has confirmed that four ids are present. The second
 * constructor instead sets type 1 and takes its title and bar from other view classes. getRoot
 * returns root no matter what the type is.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.rating_bar.ScaleRatingBar;

import androidx.viewbinding.ViewBinding;
import app.utils.ViewFinder;

public final class RatingItemBinding implements ViewBinding {
    // Layout variant this binding was created for
    public final int type;
    public final ConstraintLayout root;
    public final TextView titleView;
    public final View ratingBar;

    public RatingItemBinding(ConstraintLayout root, TextView titleView, View ratingBar, int type) {
        this.type = type;
        this.root = root;
        this.titleView = titleView;
        this.ratingBar = ratingBar;
    }

    /**
     * Sets type to 1. The titleView argument is not stored: the title argument goes into the
     * titleView field, and a LottieAnimationView fills ratingBar.
     */
    public RatingItemBinding(@NonNull ConstraintLayout root,
                             @NonNull MaterialButton titleView,
                             @NonNull MaterialButton title,
                             @NonNull LottieAnimationView ratingBar) {
        this.type = 1;
        this.root = root;
        this.titleView = title;
        this.ratingBar = ratingBar;
    }

    @Override
    public View getRoot() {
        // Every case returns root without a cast, so the type value does not change the result.
        switch (type) {
            case 0:
                return root;
            case 1:
                return root;
            case 2:
                return root;

            default:
                return root;
        }
    }

    public static RatingItemBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and without attaching. Each missing id throws a
        // NullPointerException that names the resource.
        View root = inflater.inflate(R.layout.rating_item, null, false);
        int id = R.id.titleView;
        MaterialButton titleView = ViewFinder.findView(root, id);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.topLine;
        // topLine and titleHeader are only checked for presence. Neither is stored in the binding.
        MaterialDivider topLine = ViewFinder.findView(root, id);
        if (topLine == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.ratingBar;
        ScaleRatingBar ratingBar = ViewFinder.findView(root, id);
        if (ratingBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.titleHeader;
        MaterialTextView titleHeader = ViewFinder.findView(root, id);
        if (titleHeader == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // Type 3 falls to the default case in getRoot. The titleView MaterialButton is held
        // through the TextView field type, and the layout's root must be a ConstraintLayout for
        // the cast to succeed.
        return new RatingItemBinding(((ConstraintLayout) root), titleView, ratingBar, 3);
    }
}
