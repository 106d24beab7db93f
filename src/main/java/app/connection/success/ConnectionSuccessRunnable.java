/*
 * Runnable that, on run, wraps its fragment in a SuccessAdsTask and passes it to
 * ViewUtils.runWithFragment. The task code is chosen from the action given at construction, and
 * the same fragment is used both as the task's argument and as runWithFragment's target.
 */
package app.connection.success;

import app.utils.ViewUtils;

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.successfull_connection_fragment.ConnectionSuccessFragment;

public final class ConnectionSuccessRunnable implements Runnable {
    /**
     * Selects the task code in run: 0 maps to 4, 1 maps to 5, and any other value maps to 3, so an
     * action of 7 or -1 gives code 3.
     */
    public final int action;
    public final ConnectionSuccessFragment fragment;

    public ConnectionSuccessRunnable(ConnectionSuccessFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                ConnectionSuccessFragment target = this.fragment;
                ViewUtils.INSTANCE.runWithFragment(target, new SuccessAdsTask(target, 4));
                return;
            }
            case 1: {
                ConnectionSuccessFragment target = this.fragment;
                ViewUtils.INSTANCE.runWithFragment(target, new SuccessAdsTask(target, 5));
                return;
            }
            default: {
                ConnectionSuccessFragment target = this.fragment;
                ViewUtils.INSTANCE.runWithFragment(target, new SuccessAdsTask(target, 3));
                return;
            }
        }
    }
}
