// Stand-in for the UMP consent SDK's thread check (merged name zzco): forms are loaded on the main thread only.
package com.google.android.gms.internal.consent_sdk

import android.os.Looper

object zzco {
    @JvmStatic
    fun zza() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("Method must be called on the main UI thread.")
        }
    }
}
