// Stand-in for Yandex Mobile Ads' native templates: a size limit of a template element.
package com.yandex.mobile.ads.nativeads.template

class SizeConstraint(val sizeConstraintType: SizeConstraintType, val value: Float) {
    enum class SizeConstraintType { FIXED, FIXED_BIT_RATE, PREFERRED_RATIO }
}
