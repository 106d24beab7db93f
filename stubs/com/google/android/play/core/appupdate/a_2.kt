// Stand-in for Google Play Core's in-app updates, under the obfuscated name the decompiled code
// uses: an update result as the legacy update-flow handler reads it (availability code, the
// flow's PendingIntent, whether the flow was already started).
package com.google.android.play.core.appupdate

import android.app.PendingIntent

class a_2(val a: Int, val b: PendingIntent?, var c: Boolean = false)
