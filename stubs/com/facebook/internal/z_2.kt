// Stand-in for a Facebook SDK callback (merged name z_2): told the outcome of the work it waited for.
package com.facebook.internal

fun interface z_2 {
    fun a(success: Boolean)
}
