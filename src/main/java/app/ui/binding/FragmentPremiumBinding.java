/*
 * Builds the premium screen's binding from nested bindings. bind looks up the three included
 * sections by id and hands each one to its own binding's bind, then adds three plain views. Every
 * lookup here goes through require, which PremiumPlansBinding also uses. A missing id therefore
 * ends construction with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R;

/**
 * The premium screen (fragment_premium): the trial cards (nativeAd), the plan choice (plans), the splash's
 * yearly-trial popup (popup) with its close button imgSubClose, and the loading indicator.
 */
public final class FragmentPremiumBinding implements ViewBinding {
    public final FrameLayout root;
    public final PremiumTrialCardsBinding nativeAd;
    public final PremiumPlansBinding plans;
    public final PremiumPopupBinding popup;
    public final ImageView imgSubClose;
    public final ImageView adIcon;
    public final ProgressBar loadingAnim;

    /**
     * Private, so instances come only from bind, which inflate also calls.
     */
    private FragmentPremiumBinding(FrameLayout root, PremiumTrialCardsBinding nativeAd, PremiumPlansBinding plans,
                                   PremiumPopupBinding popup, ImageView imgSubClose, ImageView adIcon,
                                   ProgressBar loadingAnim) {
        this.root = root;
        this.nativeAd = nativeAd;
        this.plans = plans;
        this.popup = popup;
        this.imgSubClose = imgSubClose;
        this.adIcon = adIcon;
        this.loadingAnim = loadingAnim;
    }

    /**
     * Declared to return FrameLayout, narrower than ViewBinding's View, so callers get the root's
     * own type without a cast.
     */
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static FragmentPremiumBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done after inflating with false, through parent.addView. Passing true with
        // a null parent would throw at that call.
        View root = inflater.inflate(R.layout.fragment_premium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPremiumBinding bind(View rootView) {
        // Java evaluates arguments left to right, so the first missing view in this order is the
        // one reported: native_ad, plans, popup, imgSubClose, ad_icon, then loading_anim. rootView
        // must be a FrameLayout, or the cast throws.
        return new FragmentPremiumBinding((FrameLayout) rootView,
                PremiumTrialCardsBinding.bind(require(rootView, R.id.native_ad)),
                PremiumPlansBinding.bind(require(rootView, R.id.plans)),
                PremiumPopupBinding.bind(require(rootView, R.id.popup)),
                require(rootView, R.id.imgSubClose),
                require(rootView, R.id.ad_icon),
                require(rootView, R.id.loading_anim));
    }

    /** The view with [id] under [rootView]; a missing one fails as a generated binding does. */
    static <T extends View> T require(View rootView, int id) {
        // The generic T lets each call site pick the view type without an explicit cast. A view of
        // the wrong type therefore fails with a ClassCastException at the caller's assignment, not
        // here.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
