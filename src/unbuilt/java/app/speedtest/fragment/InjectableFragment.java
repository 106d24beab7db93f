/*
 * A base fragment for dependency injection. a() creates an O7.f_2 component manager on first use
 * and returns what that manager supplies. getContext returns an O7.h_2 wrapper around the base
 * context instead of the base context itself. Each layout inflater is cloned over a fresh wrapper.
 * Both onAttach overloads build the wrapper, and the injected flag lets the injection step run
 * only once per instance.
 */
package app.speedtest.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;
import app.ui.BaseIntegrityRepo;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.speed_test_fragment.SpeedTestFragment;

abstract public class InjectableFragment<B extends J0.a_2, U, V extends BaseIntegrityRepo> extends BaseFragment<B,U,V>  implements Q7.b_2{
    public O7.h_2 contextWrapper;
    /**
     * The field is volatile so the manager published inside the lock is seen fully by threads that
     * read it without the lock.
     */
    public volatile O7.f_2 componentManager;
    public final Object componentLock = new Object();
    public  boolean injected = false;
    public boolean contextWrapperReady;
    @Override
    public final Object a() {
        // Double-checked locking: only the first caller takes the lock and creates the manager,
        // and later calls skip synchronization.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new O7.f_2(this);
                }
            }
        }

        return this.componentManager.a();
    }
    @Override
    public final Context getContext() {
        // Returns null only while there is no base context and contextWrapperReady is false.
        // Otherwise the wrapper is built if needed and returned.
        if (super.getContext() == null && !contextWrapperReady) return null;
        ensureContextWrapper();
        return contextWrapper;
    }
    @Override public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return com.bumptech.glide.c_2.j(this, super.getDefaultViewModelProviderFactory());
    }
    public final void ensureContextWrapper() {
        // The wrapper is created once and kept for the life of the fragment, even if the base
        // context later changes.
        if (contextWrapper == null) {
            final Context base = super.getContext();
            contextWrapper = new O7.h_2(base, this);
            // Stores the result of b_2.n for the base context, which getContext reads.
            contextWrapperReady = com.google.android.play.core.appupdate.b_2.n(super.getContext());
        }
    }
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            // The flag is set before the component is fetched, so a second attach skips this
            // block.
            injected = true;
            // a() must return a SpeedTestInjector and this fragment must be a SpeedTestFragment,
            // or the casts throw.
            SpeedTestInjector injector = (SpeedTestInjector) a();
            SpeedTestFragment fragment = (SpeedTestFragment) this;
            injector.getClass();
        }
    }
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the inflater in a new O7.h_2, so views inflated here get the wrapped
        // context.
        return inflater.cloneInContext(new O7.h_2(inflater, this));
    }
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        O7.h_2 wrapper = contextWrapper;
        // Passes when no wrapper exists yet, or when O7.f_2.c gives back this same activity from
        // the existing wrapper. Otherwise the check fails with the message below.
        q9.a_2.h(
                wrapper == null || O7.f_2.c(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        ensureContextWrapper();
        if (!injected) {
            injected = true;
            SpeedTestInjector injector = (SpeedTestInjector) a();
            SpeedTestFragment fragment = (SpeedTestFragment) this;
            injector.getClass();
        }
    }
}
