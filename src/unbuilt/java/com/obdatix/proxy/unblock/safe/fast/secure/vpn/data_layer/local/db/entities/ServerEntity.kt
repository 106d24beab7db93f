package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.local.db.entities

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
    var cityName: String,
    var flag: String,
    var timeZone: String,
    var lat: String,
    var lng: String,
    var ipaddress: String,
    var protocol: String,
    var serverContent: String,
    var type: String,
    var username: String,
    var password: String,
    var serverType: String,
    var ping: Int = 0,
    var domain: String,
    var port: String,
    var encryptionMethod: String,
    var shadowsocksCountries: MutableList<String> = mutableListOf(),
    var totalUsers: Int? = null,
    var allowedUsers: Int? = null
)
