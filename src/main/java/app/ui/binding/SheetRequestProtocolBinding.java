/*
 * Holds the protocol-request sheet's root, one radio button each for IKE, SSTP and Wireguard, and
 * the send and close buttons. Instances come only from the public constructor, with views the
 * caller has found, and the binding keeps them unchanged.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

/** The protocol-request sheet's views (sheet_request_protocol), as ProtocolBinder finds them. */
public final class SheetRequestProtocolBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatRadioButton btnIKE;
    public final MaterialButton btnSend;
    public final AppCompatRadioButton btnSSTP;
    public final AppCompatRadioButton btnWireguard;
    public final AppCompatImageButton btnClose;

    /**
     * btnIKE, btnSSTP and btnWireguard share one type and are split by btnSend, so passing them in
     * the wrong order compiles and binds the wrong protocols.
     */
    public SheetRequestProtocolBinding(ConstraintLayout root, AppCompatRadioButton btnIKE, MaterialButton btnSend,
                                       AppCompatRadioButton btnSSTP, AppCompatRadioButton btnWireguard,
                                       AppCompatImageButton btnClose) {
        this.root = root;
        this.btnIKE = btnIKE;
        this.btnSend = btnSend;
        this.btnSSTP = btnSSTP;
        this.btnWireguard = btnWireguard;
        this.btnClose = btnClose;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
