/*
 * Holds a rating card's root, a text view, an image view and a rating bar, and records a type
 * value that getRoot uses to choose a cast. inflate builds a type 3 binding from rating_card after
 * checking for four ids. The getters at the end look up further views under root each time they
 * are called and return null when an id is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import android.widget.FrameLayout;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.rating_bar.ScaleRatingBar;

import androidx.viewbinding.ViewBinding;
import app.utils.ViewFinder;

public final class RatingCardBinding implements ViewBinding {
    // Layout variant this binding was created for
    public final int type;
    public final ViewGroup root;
    public final TextView textView;
    public final View imageView;
    public final View ratingBar;

    /**
     * Stores the given views and type as they are. getRoot expects root to be a MaterialCardView
     * when type is 2 and a ConstraintLayout for every other type.
     */
    public RatingCardBinding(ViewGroup root, View imageView, View ratingBar, TextView textView, int type) {
        this.type = type;
        this.root = root;
        this.imageView = imageView;
        this.ratingBar = ratingBar;
        this.textView = textView;
    }

    /**
     * Sets type to 4, so getRoot takes the default ConstraintLayout cast. Note the parameter
     * mapping: the argument named imageView is stored in the textView field, and the argument
     * named textView is stored in the imageView field.
     */
    public RatingCardBinding(@NonNull ConstraintLayout root,
                             @NonNull MaterialButton imageView,
                             @NonNull MaterialButton textView,
                             @NonNull AppCompatImageView ratingBar) {
        this.type = 4;
        this.root = root;
        this.textView = imageView;
        this.imageView = textView;
        this.ratingBar = ratingBar;
    }

    @Override
    public View getRoot() {
        // A root whose class does not match its case throws a ClassCastException. Bindings from
        // inflate use type 3, and bindings from the four-argument constructor use type 4.
        switch (type) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return (ConstraintLayout) root;
            case 2:
                return (MaterialCardView) root;
            case 3:
                return (ConstraintLayout) root;

            default:
                return (ConstraintLayout) root;
        }
    }

    public static RatingCardBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and without attaching, so the caller must add the root to a
        // parent.
        View root = inflater.inflate(R.layout.rating_card, null, false);
        int id = R.id.iconImage;
        ImageView iconImage = ViewFinder.findView(root, id);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.ratingBar;
        ScaleRatingBar ratingBar = ViewFinder.findView(root, id);
        if (ratingBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.ratingHeader;
        // ratingHeader is only checked for presence and is not passed to the binding.
        TextView ratingHeader = ViewFinder.findView(root, id);
        if (ratingHeader == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.ratingMsg;
        TextView ratingMsg = ViewFinder.findView(root, id);
        if (ratingMsg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // iconImage becomes imageView, ratingBar becomes ratingBar and ratingMsg becomes textView.
        // The layout's root must be a ConstraintLayout for this cast to succeed.
        return new RatingCardBinding(((ConstraintLayout) root), iconImage, ratingBar, ratingMsg, 3);
    }

    // The close button and the exit sheet's views (ConnectScreenAction, ConnectFragment), looked up in root.
    public View getClose() {
        return root.findViewById(R.id.close);
    }

    public MaterialButton getBtnNegative() {
        return root.findViewById(R.id.btnNegative);
    }

    public FrameLayout getAdContainer() {
        return root.findViewById(R.id.adContainer);
    }

    /**
     * Returns the Yandex NativeBannerView found under root, or null if root has no view with this
     * id.
     */
    public NativeBannerView getAdFrameYandex() {
        return root.findViewById(R.id.adFrameYandex);
    }
}
