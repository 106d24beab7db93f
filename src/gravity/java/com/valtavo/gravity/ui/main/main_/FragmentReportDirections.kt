/*
 * Its only factory returns an argument-free action to action_report_main; the private constructor
 * prevents instances.
 */
package com.valtavo.gravity.ui.main.main_

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.valtavo.gravity.R

class FragmentReportDirections private constructor() {
    companion object {
        fun actionReportMain(): NavDirections = ActionOnlyNavDirections(R.id.action_report_main)
    }
}
