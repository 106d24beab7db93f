// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdActivity): not the SDK. The activity a full-screen ad is
// shown in; the apps only test whether the current activity is one.
package com.google.android.gms.ads

import android.app.Activity

class AdActivity : Activity()
