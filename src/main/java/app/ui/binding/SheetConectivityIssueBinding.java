/*
 * Holds the connectivity-issue sheet's root, five radio buttons for the issue kinds, the send and
 * close buttons, and the flag image with the location text. There is no inflate or bind here;
 * instances come from the public constructor. Whoever calls it finds the views and passes them in,
 * and the binding only keeps them in final fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/** The connectivity-issue sheet's views (sheet_conectivity_issue), as ConnectivityIssueBinder finds them. */
public final class SheetConectivityIssueBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatRadioButton btnConnectionDrop;
    public final AppCompatRadioButton btnDifficulty;
    public final AppCompatRadioButton btnMobile;
    public final MaterialButton btnSend;
    public final AppCompatRadioButton btnSlowConnection;
    public final AppCompatRadioButton btnWifi;
    public final AppCompatImageButton btnClose;
    public final AppCompatImageView imgFlag;
    public final MaterialTextView locationText;

    /**
     * Five parameters share the type AppCompatRadioButton, so passing two of them in the wrong
     * order still compiles and swaps the choices. The order is connection drop, difficulty,
     * mobile, send, slow connection, wifi, close, flag and location.
     */
    public SheetConectivityIssueBinding(ConstraintLayout root, AppCompatRadioButton btnConnectionDrop,
                                        AppCompatRadioButton btnDifficulty, AppCompatRadioButton btnMobile,
                                        MaterialButton btnSend, AppCompatRadioButton btnSlowConnection,
                                        AppCompatRadioButton btnWifi, AppCompatImageButton btnClose,
                                        AppCompatImageView imgFlag, MaterialTextView locationText) {
        this.root = root;
        this.btnConnectionDrop = btnConnectionDrop;
        this.btnDifficulty = btnDifficulty;
        this.btnMobile = btnMobile;
        this.btnSend = btnSend;
        this.btnSlowConnection = btnSlowConnection;
        this.btnWifi = btnWifi;
        this.btnClose = btnClose;
        this.imgFlag = imgFlag;
        this.locationText = locationText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
