// Stand-in for the Facebook SDK's AppEventsLogger.FlushBehavior (merged name j): only the values the apps use.
package com.facebook.appevents

enum class j {
    AUTO,
    EXPLICIT_ONLY
}
