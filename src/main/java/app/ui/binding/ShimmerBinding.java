/*
 * Holds the placeholder views inside a ShimmerFrameLayout. inflate builds the binding from
 * shimmer_ after it checks that seven ids are present, and it stores five of the found views under
 * position names. getRoot returns root for every type value.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R;

import androidx.viewbinding.ViewBinding;
import app.utils.ViewFinder;

public final class ShimmerBinding implements ViewBinding {
    // Layout variant this binding was created for
    public final int type;
    public final ShimmerFrameLayout root;
    public final View shimmerTop;
    public final View shimmerMiddle;
    public final View shimmerBottom;
    public final View shimmerStart;
    public final View shimmerEnd;

    public ShimmerBinding(ShimmerFrameLayout root, View shimmerTop, View shimmerMiddle, View shimmerBottom, View shimmerStart, View shimmerEnd, int type) {
        this.type = type;
        this.root = root;
        this.shimmerTop = shimmerTop;
        this.shimmerMiddle = shimmerMiddle;
        this.shimmerBottom = shimmerBottom;
        this.shimmerStart = shimmerStart;
        this.shimmerEnd = shimmerEnd;
    }

    @Override
    public View getRoot() {
        // All three branches return root, so type does not affect the result.
        switch (type) {
            case 0:
                return root;
            case 1:
                return root;

            default:
                return root;
        }
    }

    public static ShimmerBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and without attaching. The layout's root must be a
        // ShimmerFrameLayout, or the cast at the end throws a ClassCastException.
        View root = inflater.inflate(R.layout.shimmer_, null, false);
        int id = R.id.shimmerTop;
        // Each lookup throws a NullPointerException that names the resource if the id is missing,
        // and the first failure ends the method.
        View shimmerTop = ViewFinder.findView(root, id);
        if (shimmerTop == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.shimmerMiddle;
        View shimmerMiddle = ViewFinder.findView(root, id);
        if (shimmerMiddle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.shimmer_layout;
        // shimmer_layout and shimmer_layout0 are only checked for presence. Neither is stored in
        // the binding.
        LinearLayout shimmerLayout = ViewFinder.findView(root, id);
        if (shimmerLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.shimmer_layout0;
        ConstraintLayout shimmerLayout0 = ViewFinder.findView(root, id);
        if (shimmerLayout0 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.viewEnd;
        View viewEnd = ViewFinder.findView(root, id);
        if (viewEnd == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.view1;
        View view1 = ViewFinder.findView(root, id);
        if (view1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        id = R.id.view2;
        View view2 = ViewFinder.findView(root, id);
        if (view2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // shimmerTop and shimmerMiddle keep their names. viewEnd becomes shimmerBottom, view1
        // becomes shimmerStart and view2 becomes shimmerEnd, and type is set to 0.
        return new ShimmerBinding(((ShimmerFrameLayout) root), shimmerTop, shimmerMiddle, viewEnd, view1, view2, 0);
    }
}
