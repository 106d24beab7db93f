package app.connection.success;

import app.coroutines.Continuation2;
import app.coroutines.intrinsics.CoroutineSuspend;
import app.coroutines.jvm.SuspendLambda;
import app.functions.SuspendFunction2;
import app.jobs.ActiveScope;
import app.lang.Unit;
import app.result.ResultKt;
import app.util.ViewUtils;

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.successfull_connection_fragment.ConnectionSuccessFragment;

import com.google.android.play.core.appupdate.b_2;

/**
 * A two-argument suspend lambda. Each invoke builds a fresh instance through create, so the
 * fragment is the only state carried between runs.
 */
public final class ConnectionSuccessCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final ConnectionSuccessFragment fragment;

    public ConnectionSuccessCoroutine(ConnectionSuccessFragment connectionSuccessFragment, Continuation2 continuation) {
        super(2, continuation);
        this.fragment = connectionSuccessFragment;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ConnectionSuccessCoroutine(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is ignored, and invoke always returns Unit.
        ConnectionSuccessCoroutine successFragmentAds = (ConnectionSuccessCoroutine) create((ActiveScope) obj, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        successFragmentAds.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The value of coroutineSuspended is discarded, so the body never suspends. throwOnFailure
        // rethrows if a failed result was passed in.
        CoroutineSuspend.coroutineSuspended();
        ResultKt.throwOnFailure(obj);
        ConnectionSuccessFragment successFragment = this.fragment;
        // Task code 11 is posted only when adLoaded is still false. In every other case nothing is
        // scheduled and Unit is returned.
        if (!b_2.p()) {
            if (!successFragment.adLoaded) {
                ViewUtils.runWithFragment(successFragment, new SuccessAdsTask(successFragment, 11));
            }
        }
        return Unit.INSTANCE;
    }
}
