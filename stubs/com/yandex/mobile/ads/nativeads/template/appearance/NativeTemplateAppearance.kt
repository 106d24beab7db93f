// Stand-in for Yandex Mobile Ads' native templates: the look of a native ad template, element by element.
package com.yandex.mobile.ads.nativeads.template.appearance

class NativeTemplateAppearance private constructor(
    val bannerAppearance: BannerAppearance?, val callToActionAppearance: ButtonAppearance?,
    val imageAppearance: ImageAppearance?, val ageAppearance: TextAppearance?,
    val bodyAppearance: TextAppearance?, val ratingAppearance: RatingAppearance?,
    val titleAppearance: TextAppearance?
) {
    class Builder {
        private var banner: BannerAppearance? = null
        private var callToAction: ButtonAppearance? = null
        private var image: ImageAppearance? = null
        private var age: TextAppearance? = null
        private var body: TextAppearance? = null
        private var rating: RatingAppearance? = null
        private var title: TextAppearance? = null
        fun withBannerAppearance(appearance: BannerAppearance) = apply { banner = appearance }
        fun withCallToActionAppearance(appearance: ButtonAppearance) = apply { callToAction = appearance }
        fun withImageAppearance(appearance: ImageAppearance) = apply { image = appearance }
        fun withAgeAppearance(appearance: TextAppearance) = apply { age = appearance }
        fun withBodyAppearance(appearance: TextAppearance) = apply { body = appearance }
        fun withRatingAppearance(appearance: RatingAppearance) = apply { rating = appearance }
        fun withTitleAppearance(appearance: TextAppearance) = apply { title = appearance }
        fun build() = NativeTemplateAppearance(banner, callToAction, image, age, body, rating, title)
    }
}
