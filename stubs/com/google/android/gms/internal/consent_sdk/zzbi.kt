// Stand-in for the UMP consent SDK's form-loaded listener (merged name zzbi): it would show the loaded form in
// [activity] and tell [flow] when it closes. The loader stand-in never loads a form, so nothing calls it.
package com.google.android.gms.internal.consent_sdk

import android.app.Activity
import ads.ConsentFlow

class zzbi(val activity: Activity, val flow: ConsentFlow)
