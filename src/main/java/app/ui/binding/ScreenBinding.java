/*
 * Holds the views of a screen built on a ConstraintLayout. These include content and action
 * frames, title, subtitle and footer text, a toolbar, an icon and a shimmer container. The
 * constructor stores each argument as it is, without null checks, and both getRoot and getRootView
 * return root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ScreenBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout contentContainer;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final FrameLayout actionContainer;
    public final MaterialToolbar toolbar;
    public final AppCompatImageView iconButton;
    public final ShimmerFrameLayout shimmerContainer;
    public final MaterialTextView footerText;

    /**
     * The arguments must be given in the order of the field declarations, because each one is
     * assigned to the field in that position.
     */
    public ScreenBinding(ConstraintLayout root, FrameLayout contentContainer, MaterialTextView titleText, MaterialTextView subtitleText, FrameLayout actionContainer, MaterialToolbar toolbar, AppCompatImageView iconButton, ShimmerFrameLayout shimmerContainer, MaterialTextView footerText) {
        this.root = root;
        this.contentContainer = contentContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionContainer = actionContainer;
        this.toolbar = toolbar;
        this.iconButton = iconButton;
        this.shimmerContainer = shimmerContainer;
        this.footerText = footerText;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** The same view as [getRoot]. */
    public View getRootView() {
        return root;
    }
}
