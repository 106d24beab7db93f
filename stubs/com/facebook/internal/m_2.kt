// Stand-in for the Facebook SDK's FeatureManager.Callback (merged name m_2): told whether a feature is on.
package com.facebook.internal

interface m_2 {
    fun d(enabled: Boolean)
}
