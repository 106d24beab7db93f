/*
 * Builds the NavDirections that leave the search screen. One action carries an onboarding flag and
 * a caller name to the servers destination. The other action carries no arguments.
 */
package com.valtavo.gravity.ui.main.main_

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.valtavo.gravity.R

/**
 * Navigation out of the search screen.
 */
class FragmentSearchDirections private constructor() {
    companion object {
        /**
         * call_fragment is stored as given and written to the bundle unchanged.
         */
        fun actionServers(is_show_onboarding: Boolean, call_fragment: String): NavDirections =
            ActionServers(is_show_onboarding, call_fragment)

        fun actionSearchMain(): NavDirections = ActionOnlyNavDirections(R.id.action_search_main)
    }

    /**
     * The key names must match the argument names of the servers destination.
     */
    private data class ActionServers(private val isShowOnboarding: Boolean, private val callFragment: String) : NavDirections {
        override fun getActionId() = R.id.action_servers
        override fun getArguments(): Bundle
            {
                // A new Bundle is built on every call, so callers never share one.
                val result = Bundle()
                result.putBoolean("is_show_onboarding", this.isShowOnboarding)
                result.putString("call_fragment", this.callFragment)
                return result
            }
    }
}
