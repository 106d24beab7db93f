/*
 * Holds one server list page's root, its empty text, its loading animation, its pull-to-refresh
 * layout and the list under it. inflate hands inflating and lookup to ServersListBindingInflater
 * and returns its result, and the public constructor is how that inflater builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import ui.servers.ServersListBindingInflater;

/**
 * One server list page's views (fragment_servers_list), as ServersListBindingInflater finds them:
 * the empty text, the loading animation, and the country rows under pull-to-refresh.
 */
public final class ServersListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView emptyText;
    public final LottieAnimationView loadingAnimation;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recycler;

    /**
     * The views are stored as given, with no check; the fields are final, so they stay the same
     * views for the binding's whole life.
     */
    public ServersListBinding(ConstraintLayout root, TextView emptyText, LottieAnimationView loadingAnimation,
                              SwipeRefreshLayout swipeRefreshLayout, RecyclerView recycler) {
        this.root = root;
        this.emptyText = emptyText;
        this.loadingAnimation = loadingAnimation;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recycler = recycler;
    }

    public static ServersListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // All three arguments are passed on unchanged to ServersListBindingInflater.
        return ServersListBindingInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
