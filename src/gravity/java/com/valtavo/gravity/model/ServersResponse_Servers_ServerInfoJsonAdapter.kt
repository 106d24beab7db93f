/*
 * Converts JSON objects with sixteen known keys to and from ServersResponse.Servers.ServerInfo
 * using Moshi. fromJson reads the keys in any order into locals, skips unknown keys, and keeps a
 * bitmask of which of the four defaulted properties (isServerSelected, serverPing, isSpecial,
 * decryptContent) were present. It then either calls the primary constructor directly or, if any
 * of those four was absent, calls Kotlin's synthetic defaults constructor through a cached
 * reflective lookup. toJson writes all sixteen keys back in a fixed order using the same shared
 * adapters.
 */
package com.valtavo.gravity.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [ServersResponse.Servers.ServerInfo].
 */
internal class ServersResponse_Servers_ServerInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ServersResponse.Servers.ServerInfo>() {
    /**
     * Position in this list is the case number in fromJson, from 0 for city_name to 15 for
     * decryptContent. JSON names such as city_name and server_content differ from the property
     * names they fill.
     */
    private val nameOptions: JsonReader.Options = JsonReader.Options.of("city_name", "country_name", "flag", "ipaddress", "lat", "lng", "protocol", "server_content", "server_type", "timezone", "tags", "type", "isServerSelected", "serverPing", "isSpecial", "decryptContent")

    private val stringAdapter: JsonAdapter<String>
            = moshi.adapter(String::class.java, emptySet(),
            "cityName")

    /**
     * Used for lat, lng, server_type, timezone and tags, so an explicit JSON null is stored as
     * null instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "lat")

    /**
     * The Boolean and Int adapters target primitive types, and a JSON null read through them is
     * rejected by the null checks in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "isServerSelected")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "serverPing")

    /**
     * Holds the reflective defaults constructor after the first lookup. Concurrent first calls may
     * each look it up, and each stores the same constructor.
     */
    @Volatile
    private var constructorCache: Constructor<ServersResponse.Servers.ServerInfo>? = null

    override fun fromJson(reader: JsonReader): ServersResponse.Servers.ServerInfo? {
        var cityName: String? = null
        var countryName: String? = null
        var flag: String? = null
        var ipaddress: String? = null
        var lat: String? = null
        var lng: String? = null
        var protocol: String? = null
        var serverContent: String? = null
        var serverType: String? = null
        var timeZone: String? = null
        var tags: String? = null
        var type: String? = null
        // These three start at false and 0 rather than null so the reflective call can pass them
        // into primitive parameters when their keys are absent. The constructor then ignores them
        // because their mask bits are still set.
        var isServerSelected: Boolean? = false
        var serverPing: Int? = 0
        var isSpecial: Boolean? = false
        var decryptContent: String? = null
        // All 32 bits start set. For Kotlin's defaults constructor, a set bit n means parameter n
        // takes its declared default. Cases 12 to 15 clear bits 12 to 15, which match the
        // positions of the four defaulted parameters.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                0 -> {
                    cityName = this.stringAdapter.fromJson(reader)
                    if (cityName == null) {
                        throw Util.unexpectedNull("cityName", "city_name", reader)
                    }
                }
                1 -> {
                    countryName = this.stringAdapter.fromJson(reader)
                    if (countryName == null) {
                        throw Util.unexpectedNull("countryName", "country_name", reader)
                    }
                }
                2 -> {
                    flag = this.stringAdapter.fromJson(reader)
                    if (flag == null) {
                        throw Util.unexpectedNull("flag", "flag", reader)
                    }
                }
                3 -> {
                    ipaddress = this.stringAdapter.fromJson(reader)
                    if (ipaddress == null) {
                        throw Util.unexpectedNull("ipaddress", "ipaddress", reader)
                    }
                }
                // An absent key and an explicit null both leave lat as null without an error. The
                // same holds for lng, serverType, timeZone and tags.
                4 -> lat = this.nullableStringAdapter.fromJson(reader)
                5 -> lng = this.nullableStringAdapter.fromJson(reader)
                6 -> {
                    protocol = this.stringAdapter.fromJson(reader)
                    if (protocol == null) {
                        throw Util.unexpectedNull("protocol", "protocol", reader)
                    }
                }
                7 -> {
                    serverContent = this.stringAdapter.fromJson(reader)
                    if (serverContent == null) {
                        throw Util.unexpectedNull("serverContent", "server_content", reader)
                    }
                }
                8 -> serverType = this.nullableStringAdapter.fromJson(reader)
                9 -> timeZone = this.nullableStringAdapter.fromJson(reader)
                10 -> tags = this.nullableStringAdapter.fromJson(reader)
                11 -> {
                    type = this.stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                12 -> {
                    isServerSelected = this.booleanAdapter.fromJson(reader)
                    if (isServerSelected == null) {
                        throw Util.unexpectedNull("isServerSelected", "isServerSelected", reader)
                    }
                    // Clears bit 12. Starting from -1, the mask becomes 0xffffefff.
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    serverPing = this.intAdapter.fromJson(reader)
                    if (serverPing == null) {
                        throw Util.unexpectedNull("serverPing", "serverPing", reader)
                    }
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    isSpecial = this.booleanAdapter.fromJson(reader)
                    if (isSpecial == null) {
                        throw Util.unexpectedNull("isSpecial", "isSpecial", reader)
                    }
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    decryptContent = this.stringAdapter.fromJson(reader)
                    if (decryptContent == null) {
                        throw Util.unexpectedNull("decryptContent", "decryptContent", reader)
                    }
                    // Once all four defaulted keys have been read, bits 12 through 15 are clear
                    // and mask0 equals 0xffff0fff.
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, JSON without serverPing leaves bit 13 set, so mask0 is 0xffff2fff and the
        // reflective branch runs. In the direct branch, each "as" cast below succeeds because all
        // four values were read and null-checked.
        if (mask0 == 0xffff0fff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ServersResponse.Servers.ServerInfo(
                    cityName ?: throw Util.missingProperty("cityName", "city_name", reader),
                    countryName ?: throw Util.missingProperty("countryName", "country_name", reader),
                    flag ?: throw Util.missingProperty("flag", "flag", reader),
                    ipaddress ?: throw Util.missingProperty("ipaddress", "ipaddress", reader),
                    lat,
                    lng,
                    protocol ?: throw Util.missingProperty("protocol", "protocol", reader),
                    serverContent ?: throw Util.missingProperty("serverContent", "server_content", reader),
                    serverType,
                    timeZone,
                    tags,
                    type ?: throw Util.missingProperty("type", "type", reader),
                    isServerSelected as Boolean,
                    serverPing as Int,
                    isSpecial as Boolean,
                    decryptContent as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            var localConstructor: Constructor<ServersResponse.Servers.ServerInfo>? = this.constructorCache
            // The lookup runs only while the cache is empty, so reflection cost is paid once per
            // adapter instance.
            if (localConstructor == null) {
                // The signature lists the sixteen property types in declaration order, then the
                // Int mask, then the marker type. It must match ServerInfo's synthetic constructor
                // exactly, or getDeclaredConstructor throws NoSuchMethodException.
                val constructorParams = arrayOf<Class<*>?>(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                // The constructor is stored both in the shared cache and in the local used by the
                // call below.
                ServersResponse.Servers.ServerInfo::class.java.getDeclaredConstructor(*constructorParams)
                        .also { this.constructorCache = it }.also { localConstructor = it }
            }
            // Required keys still throw missingProperty here. The constructor uses mask0 to decide
            // which of the last four arguments to replace with defaults, and the trailing null
            // fills the marker parameter.
            return localConstructor!!.newInstance(
                    cityName ?: throw Util.missingProperty("cityName", "city_name", reader),
                    countryName ?: throw Util.missingProperty("countryName", "country_name", reader),
                    flag ?: throw Util.missingProperty("flag", "flag", reader),
                    ipaddress ?: throw Util.missingProperty("ipaddress", "ipaddress", reader),
                    lat,
                    lng,
                    protocol ?: throw Util.missingProperty("protocol", "protocol", reader),
                    serverContent ?: throw Util.missingProperty("serverContent", "server_content", reader),
                    serverType,
                    timeZone,
                    tags,
                    type ?: throw Util.missingProperty("type", "type", reader),
                    isServerSelected,
                    serverPing,
                    isSpecial,
                    decryptContent,
                    mask0,
                    null
                    // Constructor has exactly one DEFAULT_CONSTRUCTOR_MARKER
            )
        }
    }

    /**
     * Writing a null value throws, so callers must use nullSafe() to allow it. All sixteen keys
     * are written under their JSON names, and the five nullable fields go through the nullable
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value_: ServersResponse.Servers.ServerInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("city_name")
        this.stringAdapter.toJson(writer, value_.cityName)
        writer.name("country_name")
        this.stringAdapter.toJson(writer, value_.countryName)
        writer.name("flag")
        this.stringAdapter.toJson(writer, value_.flag)
        writer.name("ipaddress")
        this.stringAdapter.toJson(writer, value_.ipaddress)
        writer.name("lat")
        // Passes a null lat to the nullable adapter rather than rejecting it.
        this.nullableStringAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        this.nullableStringAdapter.toJson(writer, value_.lng)
        writer.name("protocol")
        this.stringAdapter.toJson(writer, value_.protocol)
        writer.name("server_content")
        this.stringAdapter.toJson(writer, value_.serverContent)
        writer.name("server_type")
        this.nullableStringAdapter.toJson(writer, value_.serverType)
        writer.name("timezone")
        this.nullableStringAdapter.toJson(writer, value_.timeZone)
        writer.name("tags")
        this.nullableStringAdapter.toJson(writer, value_.tags)
        writer.name("type")
        this.stringAdapter.toJson(writer, value_.type)
        writer.name("isServerSelected")
        this.booleanAdapter.toJson(writer, value_.isServerSelected)
        writer.name("serverPing")
        this.intAdapter.toJson(writer, value_.serverPing)
        writer.name("isSpecial")
        this.booleanAdapter.toJson(writer, value_.isSpecial)
        writer.name("decryptContent")
        this.stringAdapter.toJson(writer, value_.decryptContent)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ServersResponse.Servers.ServerInfo)"
    }
}
