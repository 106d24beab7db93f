// Stand-in for the Material time picker step that DispatchRunnable kind 23 runs (merged name e_2).
package com.google.android.material.timepicker

interface e_2 {
    fun m()
}
