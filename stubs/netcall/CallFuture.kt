// Stand-in for Retrofit's CompletableFutureCallAdapterFactory future (here netcall.CallFuture): completes with the
// response body, or fails with the HTTP error or the call's failure; cancelling it cancels the call.
package netcall

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.util.concurrent.CompletableFuture

class CallFuture(private val call: Call<*>) : CompletableFuture<Any?>(), Callback<Any?> {
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        if (mayInterruptIfRunning) call.cancel()
        return super.cancel(mayInterruptIfRunning)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) complete(response.body()) else completeExceptionally(HttpException(response))
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        completeExceptionally(t)
    }
}
