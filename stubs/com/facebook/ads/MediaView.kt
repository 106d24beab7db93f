// Stand-in for Facebook Audience Network's MediaView: the view an ad's video plays in.
package com.facebook.ads

import android.content.Context
import android.widget.FrameLayout

open class MediaView(context: Context) : FrameLayout(context)
