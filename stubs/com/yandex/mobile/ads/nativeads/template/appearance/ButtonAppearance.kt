// Stand-in for Yandex Mobile Ads' native templates: the look of the call-to-action button.
package com.yandex.mobile.ads.nativeads.template.appearance

class ButtonAppearance private constructor(
    val textAppearance: TextAppearance?, val normalColor: Int, val pressedColor: Int,
    val borderColor: Int, val borderWidth: Float
) {
    class Builder {
        private var textAppearance: TextAppearance? = null
        private var normalColor = 0
        private var pressedColor = 0
        private var borderColor = 0
        private var borderWidth = 0f
        fun setTextAppearance(appearance: TextAppearance) = apply { textAppearance = appearance }
        fun setNormalColor(color: Int) = apply { normalColor = color }
        fun setPressedColor(color: Int) = apply { pressedColor = color }
        fun setBorderColor(color: Int) = apply { borderColor = color }
        fun setBorderWidth(width: Float) = apply { borderWidth = width }
        fun build() = ButtonAppearance(textAppearance, normalColor, pressedColor, borderColor, borderWidth)
    }
}
