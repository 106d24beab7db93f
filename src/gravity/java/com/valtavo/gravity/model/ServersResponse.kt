/*
 * Holds a server-list reply that Moshi decodes from JSON under the snake_case names in the @Json
 * annotations, and lets it be passed between Android components as a Parcelable. The data nests
 * three levels: ServersResponse holds a list of Servers groups, and each group holds a list of
 * ServerInfo entries. Each level writes its fields to a Parcel in one fixed order, and its Parcel
 * constructor reads them back in that same order. Lists go in as a size followed by each element
 * inline, so adding or moving a field means changing both sides together.
 */
package com.valtavo.gravity.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ServersResponse(
    @Json(name = "active_servers") var activeServers: Int? = null,
    @Json(name = "code") val code: Int,
    @Json(name = "servers") val listServers: List<Servers>,
    @Json(name = "status") val status: String,
) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes: a presence flag, then the count only if the
     * flag is non-zero, then code, then a list size followed by that many Servers, then status.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt(),
        List(parcel.readInt()) { Servers.createFromParcel(parcel) },
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copied to a local because activeServers is a var, and Kotlin will not smart-cast a var
        // property to Int after a null check.
        val activeserverspase = activeServers;
        // A presence flag precedes the nullable value
        if (activeserverspase == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(activeserverspase)
        }
        parcel.writeInt(code)
        // The size goes first so the reading constructor knows how many Servers to rebuild with
        // List(size); an empty list writes just 0 and nothing after it.
        parcel.writeInt(listServers.size)
        listServers.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(status)

    }

    /**
     * Returns 0 because the parcelled fields are only strings, ints and lists of these classes,
     * none of them a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * One group of servers that share a cname and flag; its entries are parcelled as a size
     * followed by each ServerInfo inline, the same way the outer list is.
     */
    @JsonClass(generateAdapter = true)
    data class Servers(
        @Json(name = "cname") val cname: String,
        @Json(name = "flag") val flag: String,
        @Json(name = "list") val listServerInfo: List<ServerInfo>
    ) : Parcelable {

        /** The group's servers, as the screens name them. */
        val serverList: List<ServerInfo> get() = listServerInfo

        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            List(parcel.readInt()) { ServerInfo.createFromParcel(parcel) }
        ) {
        }

        override fun describeContents(): Int {
            return 0;
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(cname)
            parcel.writeString(flag)
            parcel.writeInt(listServerInfo.size)
            listServerInfo.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        /**
         * Android looks up this CREATOR to rebuild a Servers from a Parcel, and the outer Parcel
         * constructor also calls createFromParcel directly for each list element.
         */
        companion object CREATOR : Parcelable.Creator<Servers> {
            override fun createFromParcel(parcel: Parcel): Servers {
                return Servers(parcel)
            }

            override fun newArray(size: Int): Array<Servers?> {
                return arrayOfNulls(size)
            }
        }

        @JsonClass(generateAdapter = true)
        data class ServerInfo(
            @Json(name = "city_name") val cityName: String,
            @Json(name = "country_name") val countryName: String,
            @Json(name = "flag") val flag: String,
            @Json(name = "ipaddress") var ipaddress: String,
            @Json(name = "lat") val lat: String?,
            @Json(name = "lng") val lng: String?,
            @Json(name = "protocol") val protocol: String,
            @Json(name = "server_content") val serverContent: String,
            @Json(name = "server_type") var serverType: String?,
            @Json(name = "timezone") val timeZone: String?,
            @Json(name = "tags") val tags: String?,
            @Json(name = "type") val type: String,
            val isServerSelected: Boolean = false,
            var serverPing: Int = 0,
            val isSpecial: Boolean = false,
            var decryptContent: String = "",
        ) : Parcelable {

            /**
             * Reads the sixteen values in writeToParcel's order. lat, lng, serverType, timeZone
             * and tags may come back null, but the other strings use !!, so a null in any of those
             * positions throws. The two booleans are true only when the stored int is exactly 1.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() == 1,
                parcel.readInt(),
                parcel.readInt() == 1,
                parcel.readString()!!
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(cityName)
                parcel.writeString(countryName)
                parcel.writeString(flag)
                parcel.writeString(ipaddress)
                parcel.writeString(lat)
                parcel.writeString(lng)
                parcel.writeString(protocol)
                parcel.writeString(serverContent)
                parcel.writeString(serverType)
                parcel.writeString(timeZone)
                parcel.writeString(tags)
                parcel.writeString(type)
                // Booleans are stored as 1 or 0 to match the reading side, which compares the int
                // with 1.
                parcel.writeInt(if (isServerSelected) 1 else 0)
                parcel.writeInt(serverPing)
                parcel.writeInt(if (isSpecial) 1 else 0)
                parcel.writeString(decryptContent)
            }

            override fun describeContents(): Int {
                return 0
            }

            /** The names the screens read the server under. */
            val serverId: String get() = ipaddress
            /**
             * Like serverId, which returns the mutable ipaddress, these are getters with no
             * storage. name, serverName and city all return cityName, and locationName, location,
             * country and groupName all return countryName.
             */
            val name: String get() = cityName
            val serverName: String get() = cityName
            val locationName: String get() = countryName
            val city: String get() = cityName
            val location: String get() = countryName
            val country: String get() = countryName
            val groupName: String get() = countryName
            val flagUrl: String get() = flag
            /**
             * These return the raw serverContent; decrypted text lives only in decryptContent,
             * which stays "" until something assigns it.
             */
            val config: String get() = serverContent
            val content: String get() = serverContent
            val serverConfig: String get() = serverContent
            val decryptedConfig: String get() = decryptContent

            companion object CREATOR : Parcelable.Creator<ServerInfo> {
                override fun createFromParcel(parcel: Parcel): ServerInfo {
                    return ServerInfo(parcel)
                }

                override fun newArray(size: Int): Array<ServerInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Android uses this CREATOR to rebuild a ServersResponse from a Parcel; newArray only
     * allocates an array filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<ServersResponse> {
        override fun createFromParcel(parcel: Parcel): ServersResponse {
            return ServersResponse(parcel)
        }

        override fun newArray(size: Int): Array<ServersResponse?> {
            return arrayOfNulls(size)
        }
    }
}
