/*
 * A zero-argument function that makes a new HttpClient on every call; INSTANCE is one shared copy
 * of it.
 */
package app.imagecache

import functions.NoArgFunction

import kotlin.jvm.internal.t_2

import network.HttpClient

class SingletonProviderLambda(arity: Int) : t_2(arity), NoArgFunction {

    override fun invoke(): Any {
        return HttpClient()
    }

    companion object {
        @JvmField
        val INSTANCE = SingletonProviderLambda(0)
    }
}
