/*
 * An invokable callback that calls toggleTest on its fragment and returns k8.z_2.a. Both kind
 * branches do exactly the same thing, so kind does not change the result.
 */
package app.speedtest.fragment;

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.speed_test_fragment.SpeedTestFragment;

public final class SpeedTestStopAction implements w8.a_2 {
    public final SpeedTestFragment fragment;
    public final int kind;

    public SpeedTestStopAction(SpeedTestFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    @Override public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.fragment.toggleTest();
                return k8.z_2.a;
            default:
                this.fragment.toggleTest();
                return k8.z_2.a;
        }
    }
}
