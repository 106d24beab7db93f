// Stand-in for Unity Ads' banner view: the layout the SCAR banner's AdMob view is put in.
package com.unity3d.services.banners

import android.content.Context
import android.widget.FrameLayout

class BannerView(context: Context) : FrameLayout(context)
