/*
 * Holds the yearly-trial popup's root frame, its card and its close and buy buttons, each looked
 * up once by bind under the view passed in. The constructor is private, so bind is the only way to
 * get an instance. Callers then reach the views through the final fields, which never change
 * afterwards.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R;

/** The premium screen's yearly-trial popup (premium_popup), included as "popup" in fragment_premium. */
public final class PremiumPopupBinding implements ViewBinding {
    public final FrameLayout root;
    public final MaterialCardView yearlyTrialC;
    public final MaterialButton btnClose;
    public final MaterialButton btnPopupBuy;

    private PremiumPopupBinding(FrameLayout root, MaterialCardView yearlyTrialC, MaterialButton btnClose,
                                MaterialButton btnPopupBuy) {
        this.root = root;
        this.yearlyTrialC = yearlyTrialC;
        this.btnClose = btnClose;
        this.btnPopupBuy = btnPopupBuy;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * The cast of the root to FrameLayout runs first, so a root of another class fails with
     * ClassCastException before any child is looked up.
     */
    public static PremiumPopupBinding bind(View rootView) {
        return new PremiumPopupBinding((FrameLayout) rootView,
                FragmentPremiumBinding.require(rootView, R.id.yearlyTrialC),
                FragmentPremiumBinding.require(rootView, R.id.btnClose),
                FragmentPremiumBinding.require(rootView, R.id.btnPopupBuy));
    }
}
