// Stand-in for the shadowsocks core library (com.github.shadowsocks.utils): the sort keys URLs
// are ordered by (host, port, file, protocol).
package com.github.shadowsocks.utils

import java.net.URL

object URLSorter {
    @JvmStatic
    fun a(url: URL): String = url.host

    @JvmStatic
    fun b(url: URL): Int = url.port

    @JvmStatic
    fun c(url: URL): String = url.file

    @JvmStatic
    fun d(url: URL): String = url.protocol
}
