package app.api

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.location_dto.IpAddress
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.location_dto.IpInfo
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.location_dto.ReverseGeocodeResponse
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.server_res_dto.ServerResponseModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto.Message
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto.MessageResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The app's HTTP calls. Lookups take their full address from the caller; the rest are relative to
 * the base address the service is built with.
 */
interface ApiService {
    @GET
    suspend fun fetchIp(@Url url: String): Response<IpAddress>

    @GET
    suspend fun fetchReverseGeocode(@Url url: String): Response<ReverseGeocodeResponse>

    @GET
    suspend fun fetchIpInfo(@Url url: String): Response<IpInfo>

    /** An empty [url] reads the list from the base address. */
    @GET
    suspend fun getServerList(@Url url: String): Response<ServerResponseModel>

    @GET("servers")
    suspend fun getServers(
        @Query("region") region: String,
        @Query("package") packageName: String,
        @Header("api-key") apiKey: String
    ): Response<ServerResponseModel>

    @POST("feedback")
    suspend fun postFeedback(@Query("chat_id") chatId: String, @Body message: Message): Response<MessageResponseModel>
}
