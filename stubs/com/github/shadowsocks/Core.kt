// Stand-in for the shadowsocks core (com.github.shadowsocks.Core): not the library, only the members the app code names.
// They are the library's own lazily built values under their merged names (ActionSupplier's library kinds); no app
// path asks for them, and the stand-in has none to give.
package com.github.shadowsocks

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import kotlin.reflect.KClass

object Core {
    @JvmStatic fun c(): Any? = null
    @JvmStatic fun d(): Any? = null
    @JvmStatic fun e(): Any? = null
    @JvmStatic fun f(): Any? = null
    @JvmStatic fun g(): Any? = null
    @JvmStatic fun i(): Any? = null
    @JvmStatic fun j(): Any? = null
    @JvmStatic fun k(): Any? = null

    /** The library's configure intent (LocationActionHandler kind 2): opens [configureClass] in [context]. */
    @JvmStatic fun h(configureClass: KClass<*>, context: Context): PendingIntent = PendingIntent.getActivity(context, 0,
        Intent(context, configureClass.java).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT), PendingIntent.FLAG_IMMUTABLE)
}
