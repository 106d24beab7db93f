/*
 * Wraps a native ad layout from Google's ads SDK and exposes its headline, call-to-action, body
 * and media views as fields. The type value decides which root class getRoot casts to. inflate
 * checks that six ids exist under the inflated view before it builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R;

import androidx.viewbinding.ViewBinding;
import app.utils.ViewFinder;

public final class NativeAdBinding implements ViewBinding {
    // Layout variant this binding was created for
    public final int type;
    public final ViewGroup root;
    public final View headlineView;
    public final View callToActionButton;
    public final TextView bodyView;
    public final View mediaView;

    public NativeAdBinding(ViewGroup root, View headlineView, View callToActionButton, TextView bodyView, View mediaView, int type) {
        this.type = type;
        this.root = root;
        this.headlineView = headlineView;
        this.callToActionButton = callToActionButton;
        this.bodyView = bodyView;
        this.mediaView = mediaView;
    }

    @Override
    public View getRoot() {
        // The case 0 branch and the default branch each cast root. If the cast does not match the
        // actual root class, a ClassCastException is thrown. inflate always passes 1, so bindings
        // made by inflate take the NativeAdView branch.
        switch (type) {
            case 0:
                return (ConstraintLayout) root;

            default:
                return (NativeAdView) root;
        }
    }

    public static NativeAdBinding inflate(LayoutInflater inflater) {
        // Because the parent is null and attachToRoot is false, the view comes back unattached and
        // with no layout params from a parent. The caller is responsible for adding it to a
        // parent.
        View root = inflater.inflate(R.layout.native_ad, null, false);
        int id = R.id.adHeadline;
        // Each lookup in this method follows the same pattern. A null result throws a
        // NullPointerException whose message includes the resource name that getResourceName
        // returns for the id. The first id that is missing stops the rest.
        TextView adHeadline = ViewFinder.findView(root, id);
        if (adHeadline == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.cta;
        MaterialButton cta = ViewFinder.findView(root, id);
        if (cta == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.description;
        TextView description = ViewFinder.findView(root, id);
        if (description == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.mediaView;
        MediaView mediaView = ViewFinder.findView(root, id);
        if (mediaView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.sponsored;
        // sponsored and sponsoredText are only checked for presence. Neither view is passed to the
        // binding.
        CardView sponsored = ViewFinder.findView(root, id);
        if (sponsored == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.sponsoredText;
        TextView sponsoredText = ViewFinder.findView(root, id);
        if (sponsoredText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // The layout's root view must be a NativeAdView, or this cast throws. The arguments map as
        // follows: adHeadline becomes headlineView, cta becomes callToActionButton, description
        // becomes bodyView and mediaView stays mediaView.
        return new NativeAdBinding((NativeAdView) root, adHeadline, cta, description, mediaView, 1);
    }
}
