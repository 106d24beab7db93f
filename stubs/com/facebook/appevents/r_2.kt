// Stand-in for a Facebook SDK app-events task (merged name r_2, a kind class). Kind 1 starts the automatic
// in-app purchase logging of an application id; with no SDK back end here, it records the start time in the
// SDK's own preferences. Only the kinds the apps use.
package com.facebook.appevents

class r_2(private val applicationId: String, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> com.facebook.r_2.a().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                .putLong("iap_logging_started_$applicationId", System.currentTimeMillis()).apply()
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
