/*
 * Runnable that builds an AdShowTask from a code, a FragmentActivity and a
 * ConnectionSuccessFragment, then passes it to ViewUtils.runWithFragment with that same fragment
 * as the target.
 */
package app.connection.success;

import androidx.fragment.app.FragmentActivity;

import app.utils.ViewUtils;

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.successfull_connection_fragment.ConnectionSuccessFragment;

public final class FragmentManagerRunnable implements Runnable {
    /**
     * Action 0 builds the task with code 1; every other action, such as 5 or -1, builds it with
     * code 2.
     */
    public final int action;
    public final ConnectionSuccessFragment fragment;
    /**
     * Holds a FragmentActivity, not a fragment manager, and is passed unchanged as the task's
     * second constructor argument.
     */
    public final FragmentActivity fragmentManager;

    public FragmentManagerRunnable(int i, FragmentActivity fragmentManager, ConnectionSuccessFragment fragment) {
        this.action = i;
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                FragmentActivity manager = this.fragmentManager;
                ConnectionSuccessFragment target = this.fragment;
                ViewUtils.INSTANCE.runWithFragment(target, new AdShowTask(1, manager, target));
                return;
            }
            default: {
                FragmentActivity manager = this.fragmentManager;
                ConnectionSuccessFragment target = this.fragment;
                ViewUtils.INSTANCE.runWithFragment(target, new AdShowTask(2, manager, target));
                return;
            }
        }
    }
}
