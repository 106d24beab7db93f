/*
 * Ties the split-tunnel layout to typed view fields. inflate builds the layout from
 * R.layout.split_tunnel and passes its root to bind. bind looks up each required child by id, then
 * either returns a binding holding all of them or throws. Screens read the fields directly once
 * inflate or bind returns.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R;

/** The split-tunnel layout's views (split_tunnel): toolbar, the app list and its loading indicator. */
public final class SplitTunnelBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ProgressBar loading;
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;

    public SplitTunnelBinding(ConstraintLayout root, ProgressBar loading, RecyclerView recyclerView,
                              MaterialToolbar toolbar) {
        this.root = root;
        this.loading = loading;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static SplitTunnelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, and the root is added by hand below. When
        // attachToParent is true, parent must therefore be non-null.
        View root = inflater.inflate(R.layout.split_tunnel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SplitTunnelBinding bind(View root) {
        // id is reassigned before each lookup, so a missing child's message names the first id
        // that failed. For example, a layout without recyclerView reports R.id.recyclerView's
        // resource name.
        int id = R.id.loading;
        ProgressBar loading = ViewBindings.findChildViewById(root, id);
        if (loading != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView != null) {
                id = R.id.toolbar;
                MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
                if (toolbar != null) {
                    // The cast requires the layout's root to be a ConstraintLayout; any other root
                    // type throws ClassCastException here.
                    return new SplitTunnelBinding((ConstraintLayout) root, loading, recyclerView, toolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
