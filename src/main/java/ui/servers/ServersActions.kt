/*
 * Runs one of six fragment actions, chosen by the index fixed at construction, so one class can
 * stand in for several lambdas. Index 0 builds a country adapter, 1 runs the premium-upgrade flow
 * and 2 reloads the servers. Index 4 starts the swipe-refresh spinner, 3 stops it, and any other
 * value calls intializeLogic(true). Results come back as Any, so callers that only need the side
 * effect get Unit.
 */
package ui.servers

import android.os.Bundle
import app.runnable.AppPreferences
import app.ui.binding.ServersListBinding
import app.utils.ViewUtils
import app.servers.ServerPageFragment as SettingsFragment2
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

/**
 * The index is never changed, so a given instance takes the same branch on every invoke.
 */
class ServersActions(private val fragment: SettingsFragment2, private val index: Int) : () -> Any {
    override fun invoke(): Any {
        if (index != 0){
            if (index != 1) {
                if (index != 2){
                    if (index != 3){
                        if (index != 4){
                            fragment.intializeLogic(true)
                            return Unit
                        }
                        // The binding is force-cast with !!, so calling index 3 or 4 while the
                        // list binding is null throws.
                        return (fragment.binding !!as ServersListBinding).swipeRefreshLayout.setRefreshing(true)
                    }
                    return (fragment.binding !!as ServersListBinding).swipeRefreshLayout.setRefreshing(false)
                }
                fragment.reloadServers()
                return Unit

            } else
            {

                // AppPreferences.preferences must be set before this runs, because a null there
                // makes the !! throw; a missing key reads as false.
                val premiumUser = AppPreferences.preferences?.getBoolean("premium_user", false)!!

                if (premiumUser) {
                    fragment.activity?.let {
                        ViewUtils.showToast(
                            it,
                            fragment.getString(R.string.premium_already_active)
                        )
                    }
                } else
                {
                    // The toast shows only when an activity is attached and has no network.
                    // Otherwise the bundle with FROM_PREMIUM set is passed to the call below.
                    if (fragment.activity != null && !ViewUtils.isNetworkAvailable(
                            fragment.activity!!
                        )
                    ) {
                        fragment.activity?.let {
                            ViewUtils.showToast(
                                it,
                                fragment.getString(R.string.premium_not_available)
                            )
                        }
                    } else {
                        val from = Bundle()
                        from.putBoolean("FROM_PREMIUM", true)
                        com.facebook.appevents.i.y(
                            fragment,
                            R.id.serversToPremium, from
                        )
                    }
                }

                return Unit
            }
        } else
        {
            // Index 0 returns a CountryAdapter, built around a LocationActionHandler for this
            // fragment with index 1, instead of Unit.
            return app.serverlist.CountryAdapter(
                app.location.LocationActionHandler(
                    fragment,
                    1
                )
            );
        }
    }

}
