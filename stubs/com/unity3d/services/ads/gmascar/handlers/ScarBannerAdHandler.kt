// Stand-in for Unity Ads' SCAR banner handler: the type BannerScarListener keeps.
package com.unity3d.services.ads.gmascar.handlers

interface ScarBannerAdHandler
