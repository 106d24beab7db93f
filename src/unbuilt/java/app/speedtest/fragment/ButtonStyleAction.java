/*
 * An invokable callback that restyles a MaterialButton on the speed test fragment. Kind 0 applies
 * one tint color and one label. Any other kind applies a different color and label. Both branches
 * return k8.z_2.a as the result of invoke.
 */
package app.speedtest.fragment;

import android.content.res.ColorStateList;

import com.google.android.material.button.MaterialButton;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.speed_test_fragment.SpeedTestFragment;

public final class ButtonStyleAction implements w8.a_2 {
    public final MaterialButton button;
    public final SpeedTestFragment fragment;
    public final int kind;

    public ButtonStyleAction(MaterialButton button, SpeedTestFragment fragment, int kind) {
        this.kind = kind;
        this.button = button;
        this.fragment = fragment;
    }
    @Override public final Object invoke() {


        switch (this.kind) {
            case 0:
                // The color is resolved through requireContext, which throws IllegalStateException
                // if the fragment is not attached when the callback runs.
                ColorStateList colorStart = ColorStateList.valueOf(
                        F.d_2.getColor( this.fragment.requireContext(), 2131099739)
                );
                button.setBackgroundTintList(colorStart);
                // This branch reads its label through the button's context, while the other branch
                // reads it from the fragment.
                button.setText(button.getContext().getString(2131952625));
                return k8.z_2.a;
            default:
                ColorStateList colorStop = ColorStateList.valueOf(
                        F.d_2.getColor( fragment.requireContext(), 2131100571)
                );
                button.setBackgroundTintList(colorStop);
                // fragment.getString also needs the fragment to be attached.
                button.setText(fragment.getString(2131952591));
                return k8.z_2.a;
        }

    }
}
