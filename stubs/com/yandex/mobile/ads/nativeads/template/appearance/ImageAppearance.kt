// Stand-in for Yandex Mobile Ads' native templates: the size of the ad's image.
package com.yandex.mobile.ads.nativeads.template.appearance

import com.yandex.mobile.ads.nativeads.template.SizeConstraint

class ImageAppearance private constructor(val widthConstraint: SizeConstraint?) {
    class Builder {
        private var widthConstraint: SizeConstraint? = null
        fun setWidthConstraint(constraint: SizeConstraint) = apply { widthConstraint = constraint }
        fun build() = ImageAppearance(widthConstraint)
    }
}
