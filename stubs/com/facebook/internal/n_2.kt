// Stand-in for the Facebook SDK's FeatureManager.Feature (merged name n_2): only the values the apps use.
package com.facebook.internal

enum class n_2 {
    ModelRequest,
    CrashShield,
    ThreadCheck
}
