/*
 * Collects integrityState from the main view model, which must be an IntegrityStateHolder, into a
 * new IntegrityFlowCollector.
 */
package app.connect

import app.splash.IntegrityStateHolder
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment

internal suspend fun ConnectStateFlowCollector(fragment: ConnectFragment) {
    (fragment.mainViewModel as IntegrityStateHolder).integrityState.collect(IntegrityFlowCollector())
}
