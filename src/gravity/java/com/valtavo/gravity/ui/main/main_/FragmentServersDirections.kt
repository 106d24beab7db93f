/*
 * Argument-free direction factories for the servers screen, one for each of its two destinations;
 * the private constructor leaves only the companion.
 */
package com.valtavo.gravity.ui.main.main_

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.valtavo.gravity.R

class FragmentServersDirections private constructor() {
    companion object {

        fun actionServersPremium(): NavDirections = ActionOnlyNavDirections(R.id.action_servers_premium)

        fun actionServersMain(): NavDirections = ActionOnlyNavDirections(R.id.action_servers_main)
    }
}
