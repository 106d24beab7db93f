package repositories

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.squareup.moshi.Moshi
import com.valtavo.gravity.R
import com.valtavo.gravity.model.ServersResponse
import common.AppGlobals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * The server list: fetched from the list address (string servers_url) with the app's HTTP client and
 * read with the app's own Moshi adapters. [servers] holds the last list received.
 */
class ServerRepository(private val context: Context) {
    private val adapter = Moshi.Builder().build().adapter(ServersResponse::class.java)
    private val serversData = MutableLiveData<List<ServersResponse.Servers>>()

    val servers: LiveData<List<ServersResponse.Servers>> get() = serversData

    /** The outcome of one fetch: [data] is the list received when [isSuccess]. */
    class ServersResult(val isSuccess: Boolean, val data: ArrayList<ServersResponse.Servers>?)

    private val resultData = MutableLiveData<ServersResult>()

    /** Each fetch's outcome, failed ones included. */
    val serversLiveData: LiveData<ServersResult> get() = resultData

    suspend fun refreshServers() = fetchServers(false)

    /** Where a speed test downloads from: the server-list host's speed address, a megabyte. */
    fun speedTestUrl(): String = context.getString(R.string.servers_url).trimEnd('/') + "/speed?bytes=1000000"


    /** Fetches the list; [rotateServer] starts it from the second group, so a reconnect picks another server. */
    suspend fun fetchServers(rotateServer: Boolean) {
        val response = withContext(Dispatchers.IO) {
            runCatching {
                val request = Request.Builder().url(context.getString(R.string.servers_url)).build()
                AppGlobals.httpClient().newCall(request).execute().use { it.body()?.string() }
                    ?.let { adapter.fromJson(it) }
            }.getOrNull()
        } ?: return resultData.postValue(ServersResult(false, null))
        val list = response.listServers
        val ordered = if (rotateServer && list.size > 1) list.drop(1) + list.first() else list
        latest = ordered
        serversData.postValue(ordered)
        resultData.postValue(ServersResult(true, ArrayList(ordered)))
    }

    companion object {
        /** The list last received, for the dialogs that offer it. */
        @Volatile
        var latest: List<ServersResponse.Servers> = emptyList()
    }
}
