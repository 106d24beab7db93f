package com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model

/**
 * One step of a loader's stream: Loading (with a message) before the work, Success with what it
 * produced.
 */
sealed class Result<out T> {
    data class Loading(val message: String) : Result<Nothing>()
    data class Success<out T>(val data: T) : Result<T>()

    companion object {
        fun <T> success(data: T): Result<T> = Success(data)
    }
}
