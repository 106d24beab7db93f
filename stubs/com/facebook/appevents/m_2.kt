// Stand-in for the Facebook SDK's FlushReason (merged name m_2): only the values the apps use.
package com.facebook.appevents

enum class m_2 {
    TIMER,
    EVENT_THRESHOLD
}
