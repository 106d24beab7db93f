/*
 * Base fragment that supplies a dependency component and a wrapped context to its subclass.
 * generatedComponent lazily creates one FragmentComponentProvider per fragment. getContext and
 * onGetLayoutInflater hand out ComponentContextWrapper instances instead of the raw host context.
 * Both onAttach overloads first set up the wrapper, then fetch and cast the component once per
 * fragment instance, guarded by a shared flag.
 */
package app.connection.success;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;
import app.checks.Checks;
import app.inject.ComponentProvider;
import app.inject.managers.ComponentContextWrapper;
import app.inject.managers.FragmentComponentProvider;
import app.ui.BaseFragment;
import app.ui.BaseIntegrityRepo;

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.successfull_connection_fragment.ConnectionSuccessFragment;

import com.google.android.play.core.appupdate.b_2;

public abstract class InjectableFragment<B extends ViewBinding, U, V extends BaseIntegrityRepo> extends BaseFragment<B, U, V> implements ComponentProvider {
    /**
     * Wrapper around the host context, created once by initializeComponentContext and then reused
     * by getContext.
     */
    public ComponentContextWrapper componentContext;
    /**
     * Result of b_2.n on the host context, set only together with the wrapper; once true,
     * getContext keeps returning the wrapper even when the host context is gone.
     */
    public boolean injected;
    /**
     * Volatile so the unlocked first check in generatedComponent sees a fully built provider
     * published by another thread.
     */
    public volatile FragmentComponentProvider componentManager;
    public final Object lock = new Object();
    /**
     * Ensures the component fetch in the onAttach overloads happens once, whichever overload runs
     * first.
     */
    public boolean fragmentInjected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check skips the lock once the provider exists, and the
        // inner check stops two threads that both saw null from creating two providers.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentProvider(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before the first attach there is no host context and no wrapper, so null is returned
        // rather than a wrapper around null.
        if (super.getContext() == null && !this.injected) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return com.bumptech.glide.c_2.j(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Does nothing after the first call, so the wrapper keeps the context seen at that first call.
     */
    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new ComponentContextWrapper(super.getContext(), this);
            this.injected = b_2.n(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.fragmentInjected) {
            this.fragmentInjected = true;
            ConnectionSuccessFragmentComponent component = (ConnectionSuccessFragmentComponent) generatedComponent();
            // the injection target must be a ConnectionSuccessFragment
            ConnectionSuccessFragment fragment = (ConnectionSuccessFragment) this;
            // Dereferences the component, so a null component throws a NullPointerException during
            // attach.
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through the returned inflater get a wrapper bound to this fragment as
        // their context, not the bare inflater context.
        return onGetLayoutInflater.cloneInContext(new ComponentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper contextWrapper = this.componentContext;
        // Runs before initializeComponentContext so a wrapper left from an earlier attach is
        // compared with the new activity; a different activity fails the check.
        Checks.checkState(contextWrapper == null || FragmentComponentProvider.findBaseContext(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.fragmentInjected) {
            this.fragmentInjected = true;
            ConnectionSuccessFragmentComponent component = (ConnectionSuccessFragmentComponent) generatedComponent();
            // the injection target must be a ConnectionSuccessFragment
            ConnectionSuccessFragment fragment = (ConnectionSuccessFragment) this;
            component.getClass();
        }
    }
}
