/*
 * Models an operation's outcome as Success holding data, Error holding an optional message and
 * data, or Loading holding neither.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.res_models

sealed class OperationResult<T>(val data: T? = null, val message: String? = null) {
    class Success<T>(data: T):OperationResult<T>(data)
    class Error<T>(message: String? = null, data: T? = null):OperationResult<T>(data,message)
    class Loading<T>:OperationResult<T>()
}
