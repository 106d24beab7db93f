// Stand-in for Yandex Mobile Ads' native templates: the look of a text element.
package com.yandex.mobile.ads.nativeads.template.appearance

class TextAppearance private constructor(val textColor: Int, val textSize: Float) {
    class Builder {
        private var textColor = 0
        private var textSize = 0f
        fun setTextColor(color: Int) = apply { textColor = color }
        fun setTextSize(size: Float) = apply { textSize = size }
        fun build() = TextAppearance(textColor, textSize)
    }
}
