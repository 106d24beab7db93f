/*
 * Navigation direction factories for the drawer screen. The two private data classes put a single
 * is_show_onboarding boolean into the argument Bundle; being data classes, two instances with
 * equal flags compare equal. The premium action carries no arguments. The private constructor
 * leaves the companion factories as the only entry point.
 */
package com.valtavo.gravity.ui.main.main_

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.valtavo.gravity.R

class FragmentDrawerDirections private constructor() {
    private data class ActionDrawerMain(private val isShowOnboarding: Boolean) : NavDirections {
        override fun getActionId() = R.id.action_drawer_main
        /**
         * Builds a fresh Bundle on every call, so callers cannot change the stored flag through
         * it.
         */
        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putBoolean("is_show_onboarding", this.isShowOnboarding)
                return result
            }
    }

    private data class ActionFaq(private val isShowOnboarding: Boolean) : NavDirections {
        override fun getActionId() = R.id.action_faq
        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putBoolean("is_show_onboarding", this.isShowOnboarding)
                return result
            }
    }

    companion object {
        fun actionDrawerMain(is_show_onboarding: Boolean): NavDirections = ActionDrawerMain(is_show_onboarding)

        fun actionFaq(is_show_onboarding: Boolean): NavDirections = ActionFaq(is_show_onboarding)

        fun actionDrawerPremium(): NavDirections = ActionOnlyNavDirections(R.id.action_drawer_premium)
    }
}
