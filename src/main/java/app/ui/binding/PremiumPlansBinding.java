/*
 * Binds the plan-choice section of the premium screen, which FragmentPremiumBinding.bind creates
 * from the view with id plans. bind looks up eight children with FragmentPremiumBinding.require. A
 * missing id therefore fails here with a NullPointerException, and that also ends the outer bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R;

/** The premium screen's plan choice (premium_plans), included as "plans" in fragment_premium. */
public final class PremiumPlansBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView btnBack;
    public final MaterialCardView cardAnnually;
    public final ImageView imgAnnuallyCheck;
    /**
     * plansImage holds a TextView; its type follows the view with id plans_image, which bind looks
     * up for this field.
     */
    public final TextView plansImage;
    public final MaterialCardView cardMonthly;
    public final ImageView imgMonthlyCheck;
    public final MaterialButton btnBuy;
    public final TextView desc;

    /**
     * Private, so bind is the only way to build one. The parameters arrive in the order bind reads
     * the ids.
     */
    private PremiumPlansBinding(LinearLayout root, ImageView btnBack, MaterialCardView cardAnnually,
                                ImageView imgAnnuallyCheck, TextView plansImage, MaterialCardView cardMonthly,
                                ImageView imgMonthlyCheck, MaterialButton btnBuy, TextView desc) {
        this.root = root;
        this.btnBack = btnBack;
        this.cardAnnually = cardAnnually;
        this.imgAnnuallyCheck = imgAnnuallyCheck;
        this.plansImage = plansImage;
        this.cardMonthly = cardMonthly;
        this.imgMonthlyCheck = imgMonthlyCheck;
        this.btnBuy = btnBuy;
        this.desc = desc;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * rootView must be the section's own LinearLayout, since the cast needs that type and require
     * searches beneath it. The ids are looked up in argument order, so the first missing one, from
     * btnBack through desc, is the one reported.
     */
    public static PremiumPlansBinding bind(View rootView) {
        return new PremiumPlansBinding((LinearLayout) rootView,
                FragmentPremiumBinding.require(rootView, R.id.btnBack),
                FragmentPremiumBinding.require(rootView, R.id.cardAnnually),
                FragmentPremiumBinding.require(rootView, R.id.imgAnnuallyCheck),
                FragmentPremiumBinding.require(rootView, R.id.plans_image),
                FragmentPremiumBinding.require(rootView, R.id.cardMonthly),
                FragmentPremiumBinding.require(rootView, R.id.imgMonthlyCheck),
                FragmentPremiumBinding.require(rootView, R.id.btnBuy),
                FragmentPremiumBinding.require(rootView, R.id.desc));
    }
}
