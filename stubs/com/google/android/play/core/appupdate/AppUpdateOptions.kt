// Stand-in for Google Play Core's in-app updates: the options of an update flow.
package com.google.android.play.core.appupdate

/**
 * Carries an update type and an asset-pack deletion flag that is false unless set.
 */
class AppUpdateOptions private constructor(private val type: Int, private val allowAssetPackDeletion: Boolean) {
    fun appUpdateType(): Int = type
    fun allowAssetPackDeletion(): Boolean = allowAssetPackDeletion

    class Builder internal constructor(private val type: Int) {
        private var allowAssetPackDeletion = false

        fun setAllowAssetPackDeletion(allow: Boolean): Builder = apply { allowAssetPackDeletion = allow }

        fun build(): AppUpdateOptions = AppUpdateOptions(type, allowAssetPackDeletion)
    }

    companion object {
        @JvmStatic
        fun newBuilder(type: Int): Builder = Builder(type)

        @JvmStatic
        fun defaultOptions(type: Int): AppUpdateOptions = newBuilder(type).build()
    }
}
