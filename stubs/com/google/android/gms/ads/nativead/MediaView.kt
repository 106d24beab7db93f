// Stand-in for Google Mobile Ads (com.google.android.gms.ads.nativead.MediaView): not the SDK, only the members the apps call.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.gms.ads.MediaContent

/** Shows the main image of the ad's media content. */
class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var mediaContent: MediaContent? = null
        set(value) {
            field = value
            removeAllViews()
            value?.mainImage?.let { addView(ImageView(context).apply { setImageDrawable(it) }) }
        }
}
