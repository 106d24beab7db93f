// Stand-in for Unity Ads' SCAR AdMob listener (merged name L5.d_2): the AdMob listener of the SCAR listener that owns it.
package L5

import com.google.android.gms.ads.AdListener

class d_2(@JvmField val owner: Any, @JvmField val kind: Int) : AdListener()
