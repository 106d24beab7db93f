package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.local.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entity class representing a server in the database.
 *
 * Each instance of this class corresponds to a row in the `servers_list` table.
 *
 * @property id Unique identifier of the server.
 * @property countryName Name of the country where the server is located.
 * @property cityName Name of the city where the server is located.
 * @property flag Flag of the server's country.
 * @property timeZone Time zone of the server location.
 * @property lat Latitude coordinate of the server's location.
 * @property lng Longitude coordinate of the server's location.
 * @property ipaddress IP address of the server.
 * @property protocol Connection protocol used by the server.
 * @property serverContent Content data associated with the server.
 * @property type Type of server.
 * @property username Username for server authentication.
 * @property password Password for server authentication.
 * @property serverType Type of the server.
 */
@Entity(tableName = "servers_list")
data class ServerEntity(
    @PrimaryKey(autoGenerate = false)
    val id: Int,
    var countryName: String,
    @ColumnInfo(name = "city_name") var cityName: String,
    var flag: String,
    @ColumnInfo(name = "time_zone") var timeZone: String,
    var lat: String,
    var lng: String,
    @ColumnInfo(name = "ip_address") var ipaddress: String,
    var protocol: String,
    @ColumnInfo(name = "server_content") var serverContent: String,
    var type: String,
    @ColumnInfo(name = "user_name") var username: String,
    var password: String,
    @ColumnInfo(name = "server_type") var serverType: String,
    var ping: Int = 0,
    var domain: String,
    var port: String,
    @ColumnInfo(name = "encryption_method") var encryptionMethod: String,
    @ColumnInfo(name = "shadow_socks_countries_list") var shadowsocksCountries: List<String> = mutableListOf(),
    @ColumnInfo(name = "total_users") var totalUsers: Int? = null,
    @ColumnInfo(name = "allowed_users") var allowedUsers: Int? = null
)
