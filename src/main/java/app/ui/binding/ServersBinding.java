/*
 * Holds the server list screen's root and six views as final fields. inflate leaves all the work
 * of inflating the layout and finding the views to ServersBindingInflater and returns what it
 * gives. The public constructor lets that inflater build the binding from the views it found, and
 * this class itself looks nothing up and checks nothing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.yandex.mobile.ads.banner.BannerAdView;

import ui.servers.ServersBindingInflater;

/**
 * The server list screen's views (fragment_servers), as ServersBindingInflater finds them: the
 * banner places, the request-server button, the toolbar and the tabs over their pages.
 */
public final class ServersBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout adaptiveBannerLayout;
    public final AppCompatImageButton btnRequestServer;
    public final MaterialToolbar toolbar;
    public final ViewPager viewPager;
    public final TabLayout tabLayout;
    public final BannerAdView yandexBanner;

    /**
     * Each argument is stored as given, so a null passed for any view stays null in its field.
     */
    public ServersBinding(ConstraintLayout root, FrameLayout adaptiveBannerLayout,
                          AppCompatImageButton btnRequestServer, MaterialToolbar toolbar,
                          ViewPager viewPager, TabLayout tabLayout, BannerAdView yandexBanner) {
        this.root = root;
        this.adaptiveBannerLayout = adaptiveBannerLayout;
        this.btnRequestServer = btnRequestServer;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.yandexBanner = yandexBanner;
    }

    public static ServersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed on unchanged; whether the view is added to parent is decided
        // inside ServersBindingInflater.
        return ServersBindingInflater.INSTANCE.invoke(inflater, parent, attachToParent);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
