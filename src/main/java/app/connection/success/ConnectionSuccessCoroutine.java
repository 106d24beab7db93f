/*
 * Coroutine body that, when run, hands one ad-related task for a ConnectionSuccessFragment to
 * ViewUtils.runWithFragment. create makes a fresh instance bound to the same fragment, invoke
 * builds one through create and runs its body at once, and invokeSuspend checks two conditions
 * before it schedules anything. The body never suspends, so a single invoke call finishes all the
 * work and returns Unit.
 */
package app.connection.success;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.utils.ViewUtils;

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.successfull_connection_fragment.ConnectionSuccessFragment;

import com.google.android.play.core.appupdate.b_2;

public final class ConnectionSuccessCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Fragment the task is queued for; create passes this same reference to every new instance.
     */
    public final ConnectionSuccessFragment fragment;

    public ConnectionSuccessCoroutine(ConnectionSuccessFragment connectionSuccessFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = connectionSuccessFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConnectionSuccessCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke runs the body on a new instance built by create, not on the object it was called
        // on.
        ConnectionSuccessCoroutine successFragmentAds = (ConnectionSuccessCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        successFragmentAds.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows at once if the value passed in carries a failure, so no task is scheduled in
        // that case.
        ResultKt.throwOnFailure(obj);
        ConnectionSuccessFragment successFragment = this.fragment;
        // SuccessAdsTask with code 11 is scheduled only when b_2.p() is false and the fragment
        // reports its ad as not yet loaded; in every other case nothing happens.
        if (!b_2.p()) {
            if (!successFragment.getAdLoaded()) {
                ViewUtils.INSTANCE.runWithFragment(successFragment, new SuccessAdsTask(successFragment, 11));
            }
        }
        return Unit.INSTANCE;
    }
}
