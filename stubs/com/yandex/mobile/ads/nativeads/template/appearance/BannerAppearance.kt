// Stand-in for Yandex Mobile Ads' native templates: the look of the whole ad card.
package com.yandex.mobile.ads.nativeads.template.appearance

class BannerAppearance private constructor(val borderColor: Int) {
    class Builder {
        private var borderColor = 0
        fun setBorderColor(color: Int) = apply { borderColor = color }
        fun build() = BannerAppearance(borderColor)
    }
}
