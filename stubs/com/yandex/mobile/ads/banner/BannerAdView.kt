package com.yandex.mobile.ads.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Stand-in for Yandex Mobile Ads: the banner view that layouts place. Like the other Yandex
 * stand-ins it is never filled, so it stays an empty frame.
 */
open class BannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
