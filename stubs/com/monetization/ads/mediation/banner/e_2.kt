// Stand-ins for the Yandex mediation banner step DispatchRunnable kind 27 runs (merged names e_2, d_2).
package com.monetization.ads.mediation.banner

interface d_2 {
    fun a()
}

object e_2 {
    @JvmStatic
    fun b(adapter: d_2) = adapter.a()
}
