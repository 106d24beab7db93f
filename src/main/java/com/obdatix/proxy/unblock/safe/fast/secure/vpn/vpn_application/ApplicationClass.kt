package com.obdatix.proxy.unblock.safe.fast.secure.vpn.vpn_application

import android.app.Application
import app.runnable.AppPreferences

class ApplicationClass : Application() {

    override fun onCreate() {
        super.onCreate()
        AppPreferences.init(this)
    }
}
