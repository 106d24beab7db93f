/*
 * Holds the views of one inflated location-screen layout as final public fields, so callers read
 * them directly instead of looking each one up. The class finds nothing itself: inflate hands the
 * work to LocationBindingInflater, which builds the instance through the public constructor, and
 * getRoot returns the top view that a fragment shows.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.location.LocationBindingInflater;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * The location screen's views (fragment_location), as LocationBindingInflater finds them: the
 * banner areas, the toolbar, the progress bar and the three texts (title, "city, country",
 * subtitle).
 */
public final class BannerLayoutBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout adaptiveBannerLayout;
    public final MaterialToolbar toolbar;
    public final ProgressBar progressBar;
    public final MaterialTextView tvTitle;
    public final MaterialTextView tvLocation;
    public final MaterialTextView tvSubtitle;
    /**
     * Two banner holders exist side by side: adaptiveBannerLayout is a plain frame, and
     * yandexBanner is the Yandex SDK's own banner view.
     */
    public final BannerAdView yandexBanner;

    public BannerLayoutBinding(ConstraintLayout root, FrameLayout adaptiveBannerLayout, MaterialToolbar toolbar,
                               ProgressBar progressBar, MaterialTextView tvTitle, MaterialTextView tvLocation,
                               MaterialTextView tvSubtitle, BannerAdView yandexBanner) {
        this.root = root;
        this.adaptiveBannerLayout = adaptiveBannerLayout;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.tvTitle = tvTitle;
        this.tvLocation = tvLocation;
        this.tvSubtitle = tvSubtitle;
        this.yandexBanner = yandexBanner;
    }

    /**
     * Passes all three arguments on unchanged and returns whatever the Kotlin object
     * LocationBindingInflater builds. Java reaches that object's single instance through INSTANCE.
     */
    public static BannerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return LocationBindingInflater.INSTANCE.inflate(inflater, parent, attachToParent);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
