/*
 * Converts ServersResponse to and from JSON for Moshi by matching the four field names directly
 * instead of reflecting over the class. fromJson reads keys in any order into nullable locals and
 * skips unknown keys. It then builds the object with the primary constructor if active_servers was
 * seen. If that key was absent, it uses the default-argument constructor, which it looks up once
 * by reflection and caches. toJson writes the four names in a fixed order.
 */
package com.valtavo.gravity.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [ServersResponse].
 */
public class ServersResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ServersResponse>() {
    /**
     * Each name's position here is the number selectName returns, which the when in fromJson
     * matches, so reordering the list changes which branch a key takes.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("active_servers", "code", "servers", "status")

    /**
     * Uses the boxed Integer type because activeServers is nullable and may stay null.
     */
    private val activeServersAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "activeServers")
    private val codeAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "code")
    private val listServersAdapter: JsonAdapter<List<ServersResponse.Servers>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ServersResponse.Servers::class.java,
            ),
            emptySet(),
            "listServers",
        )
    private val statusAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<ServersResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ServersResponse)"

    override fun fromJson(reader: JsonReader): ServersResponse {
        var activeServers: Int? = null
        var code: Int? = null
        var listServers: List<ServersResponse.Servers>? = null
        var status: String? = null
        // Bit 0 starts set, meaning activeServers should take its default, and it is cleared only
        // when the active_servers key appears, even with a null value.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    activeServers = activeServersAdapter.fromJson(reader)
                    // For example, -1 and 0xfffffffe gives 0xfffffffe (-2), the one value the
                    // check after the loop treats as every defaultable argument supplied.
                    mask = mask and 0xfffffffe.toInt()
                }
                // A code, servers or status that is present but null throws unexpectedNull here;
                // one that is absent throws missingProperty after the loop instead.
                1 -> code = codeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                2 -> listServers = listServersAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("listServers", "servers", reader)
                3 -> status = statusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // reply do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()

        return if (mask == 0xfffffffe.toInt()) {
            ServersResponse(
                activeServers = activeServers,
                code = code ?: throw Util.missingProperty("code", "code", reader),
                listServers = listServers
                    ?: throw Util.missingProperty("listServers", "servers", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
            )
        } else {
            // The lookup uses the four parameter types plus an int bitmask and the marker type
            // Kotlin adds to default-argument constructors. The mask tells that constructor which
            // arguments to replace with defaults; here bit 0 makes activeServers null.
            val ref = constructorRef
                ?: ServersResponse::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.java,
                    List::class.java,
                    String::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            ref.newInstance(
                activeServers,
                code ?: throw Util.missingProperty("code", "code", reader),
                listServers ?: throw Util.missingProperty("listServers", "servers", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                mask,
                null,
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null; the message points to wrapping with
     * nullSafe() to allow nulls.
     */
    override fun toJson(writer: JsonWriter, value: ServersResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("active_servers")
        activeServersAdapter.toJson(writer, value.activeServers)
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.name("servers")
        listServersAdapter.toJson(writer, value.listServers)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
