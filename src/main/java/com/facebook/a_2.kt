package com.facebook

import com.google.gson.Gson

/**
 * The servers table's type converters, under the name the DAO code uses: a server's shadowsocks
 * country list is kept as JSON text in one column. b is the Gson the reader parses it back with.
 */
class a_2(kind: Int) {
    @JvmField
    val b: Gson = Gson()

    fun e(countries: List<String>?): String? = countries?.let { b.toJson(it) }
}
