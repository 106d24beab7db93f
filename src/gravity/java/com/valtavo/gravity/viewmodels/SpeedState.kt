package com.valtavo.gravity.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import common.AppGlobals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/** A speed test's state: [publishData] carries each speed measured, in megabits per second. */
class SpeedState {
    class Sample(val speed: Float?)

    private val data = MutableLiveData<Sample?>()

    val publishData: LiveData<Sample?> get() = data

    /** Downloads [url] with the app's HTTP client and publishes bits received per second, in Mbit/s. */
    suspend fun measure(url: String) {
        val speed = withContext(Dispatchers.IO) {
            runCatching {
                val start = System.nanoTime()
                val bytes = AppGlobals.httpClient().newCall(Request.Builder().url(url).build()).execute()
                    .use { it.body()?.bytes()?.size ?: 0 }
                val seconds = ((System.nanoTime() - start) / 1e9).coerceAtLeast(1e-6)
                (bytes * 8.0 / seconds / 1_000_000).toFloat()
            }.getOrNull()
        }
        data.postValue(Sample(speed))
    }
}
