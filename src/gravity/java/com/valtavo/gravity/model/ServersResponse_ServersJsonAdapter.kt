/*
 * Converts a JSON object with the keys "cname", "flag" and "list" to and from
 * ServersResponse.Servers using Moshi. fromJson reads the keys in any order into locals, skips
 * unknown keys, and builds the object only after the whole object is consumed, so a missing key
 * fails at the end. toJson writes all three keys in a fixed order. The string and list adapters
 * are resolved once in the constructor and used in both directions.
 */
package com.valtavo.gravity.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.valtavo.gravity.model.ServersResponse.Servers

/**
 * [JsonAdapter] for [ServersResponse.Servers].
 */
internal class ServersResponse_ServersJsonAdapter(moshi: Moshi) : JsonAdapter<ServersResponse.Servers>() {
    /**
     * A key's position in this list is the case number selectName returns in fromJson: 0 is cname,
     * 1 is flag, 2 is list. Any other key gives -1.
     */
    private val nameOptions: JsonReader.Options = JsonReader.Options.of("cname", "flag", "list")

    /**
     * One String adapter serves both cname and flag.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cname")

    /**
     * Decodes the whole "list" array, and Moshi picks the adapter for each ServerInfo element.
     */
    private val listAdapter: JsonAdapter<List<Servers.ServerInfo>>
            = moshi.adapter(Types.newParameterizedType(List::class.java, Servers.ServerInfo::class.java), emptySet(),
            "listServerInfo")

    /**
     * An explicit JSON null for any key throws unexpectedNull at once. If a key appears twice, the
     * later value replaces the earlier one.
     */
    override fun fromJson(reader: JsonReader): Servers? {
        var countryName: String? = null
        var flag: String? = null
        var listServerInfo: List<Servers.ServerInfo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                0 -> {
                    countryName = this.stringAdapter.fromJson(reader)
                    if (countryName == null) {
                        throw Util.unexpectedNull("cname", "cname", reader)
                    }
                }
                1 -> {
                    flag = this.stringAdapter.fromJson(reader)
                    if (flag == null) {
                        throw Util.unexpectedNull("flag", "flag", reader)
                    }
                }
                2 -> {
                    listServerInfo = this.listAdapter.fromJson(reader)
                    if (listServerInfo == null) {
                        throw Util.unexpectedNull("listServerInfo", "list", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown value is consumed whole, nested objects included, so the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing key throws missingProperty, checked in constructor order.
        return Servers(
                countryName ?: throw Util.missingProperty("cname", "cname", reader),
                flag ?: throw Util.missingProperty("flag", "flag", reader),
                listServerInfo ?: throw Util.missingProperty("listServerInfo", "list", reader)
        )
    }

    /**
     * Writing a null value throws, so callers that need null support must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Servers?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cname")
        this.stringAdapter.toJson(writer, value_.cname)
        writer.name("flag")
        this.stringAdapter.toJson(writer, value_.flag)
        writer.name("list")
        this.listAdapter.toJson(writer, value_.listServerInfo)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ServersResponse.Servers)"
    }
}
