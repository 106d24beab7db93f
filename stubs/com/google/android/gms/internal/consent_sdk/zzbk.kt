// Stand-in for the UMP consent SDK's consent form loader (merged name zzbk). There is no consent server here, so
// no form can be loaded: the loader reports that to the failure listener on the main thread.
package com.google.android.gms.internal.consent_sdk

import android.os.Handler
import android.os.Looper
import com.google.android.ump.FormError

class zzbk {
    fun zzb(onLoaded: zzbi, onFailed: zzbj) {
        Handler(Looper.getMainLooper()).post { onFailed.zza(FormError(1, "No consent form is available")) }
    }
}
