/*
 * Holds direct references to the views of the request-location sheet, so screen code reaches them
 * as fields and never has to look them up by id. The constructor only stores the seven views it is
 * given, and getRoot hands back the same root field. The views stay fixed for the binding's whole
 * life.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/** Binding of the request-location sheet: the picked country's card, flag and name, the message field and the buttons. */
public final class LocationFieldBinding implements ViewBinding {
    /**
     * The layout's top view; getRoot returns it, so this is the view a screen attaches.
     */
    public final ConstraintLayout root;
    public final MaterialButton btnPositive;
    public final AppCompatImageButton imgClose;
    public final AppCompatImageView imgFlag;
    public final AppCompatEditText countryInput;
    public final MaterialCardView serverCard;
    public final MaterialTextView countryName;

    public LocationFieldBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton btnPositive,
                                @NonNull AppCompatImageButton imgClose, @NonNull AppCompatImageView imgFlag,
                                @NonNull AppCompatEditText countryInput, @NonNull MaterialCardView serverCard,
                                @NonNull MaterialTextView countryName) {
        this.root = root;
        this.btnPositive = btnPositive;
        this.imgClose = imgClose;
        this.imgFlag = imgFlag;
        this.countryInput = countryInput;
        this.serverCard = serverCard;
        this.countryName = countryName;
    }

    /**
     * Required by ViewBinding; it returns the stored root without any lookup.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
