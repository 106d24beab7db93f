// Stand-in for Yandex Mobile Ads' native templates: the look of the rating stars.
package com.yandex.mobile.ads.nativeads.template.appearance

class RatingAppearance private constructor(val progressStarColor: Int) {
    class Builder {
        private var progressStarColor = 0
        fun setProgressStarColor(color: Int) = apply { progressStarColor = color }
        fun build() = RatingAppearance(progressStarColor)
    }
}
