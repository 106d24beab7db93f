// Stand-in for material's UtcDates (merged name F_2; package-private in the served material 1.4.0): only the members
// the apps call.
package com.google.android.material.datepicker

import java.util.Calendar
import java.util.TimeZone

object F_2 {
    /** Today's date at midnight, in UTC (getTodayCalendar). */
    @JvmStatic
    fun f(): Calendar {
        val today = Calendar.getInstance()
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        utc.clear()
        utc.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
        return utc
    }
}
