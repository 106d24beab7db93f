// Stand-in for the Facebook SDK's GraphRequestAsyncTask (merged name A_2): runs a batch of requests off the
// main thread. No network here: each request's callback is told it was not sent.
package com.facebook

import a0.i
import android.os.AsyncTask

@Suppress("DEPRECATION")
class A_2(private val batch: B_2) : AsyncTask<Void, Void, List<i.Response>>() {

    override fun doInBackground(vararg params: Void?): List<i.Response> =
        batch.map { i.Response(it, "No Graph server in this build") }

    override fun onPostExecute(result: List<i.Response>) {
        for (response in result) response.request.callback?.a(response)
    }
}
