/*
 * Checkbox whose background drawable follows its checked state: each setChecked call first swaps
 * to the checked or unchecked drawable, then hands the state to AppCompatCheckBox.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox as s_2
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

class CustomCheckbox(context: Context, attrs: AttributeSet?) : s_2(context, attrs) {
    override fun setChecked(mChecked: Boolean) {
        // Failures while swapping the background are ignored
        if(mChecked) {
            try {
                this.setBackgroundResource(R.drawable.checkbox_checked_bg)
            } catch (e: Exception) {
            }
        } else {
            try {
                this.setBackgroundResource(R.drawable.checkbox_unchecked_bg)
            } catch (e: Exception) {
            }
        }
        // Runs whether or not the background swap threw, so the state still changes.
        super.setChecked(mChecked)
    }
}
