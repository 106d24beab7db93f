/*
 * Describes the JSON shape of a location lookup response, so that Moshi can read it into mutable
 * Kotlin objects: top-level place and coordinate fields, plus nested locality details that hold a
 * list of named entries. Every property has a default, so a key missing from the payload leaves
 * that default in place.
 */
package com.valtavo.gravity.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class ConnectionResponse(
        @Json(name = "latitude")
        var latitude: Double? = null,
        @Json(name = "longitude")
        var longitude: Double? = null,
        @Json(name = "continent")
        var continent: String? = null,
        @Json(name = "lookupSource")
        var lookupSource: String? = null,
        @Json(name = "continentCode")
        var continentCode: String? = null,
        @Json(name = "localityLanguageRequested")
        var localityLanguageRequested: String? = null,
        @Json(name = "city")
        var city: String? = null,
        @Json(name = "countryName")
        var countryName: String? = null,
        @Json(name = "countryCode")
        var countryCode: String? = null,
        @Json(name = "postcode")
        var postcode: String? = null,

        @Json(name = "principalSubdivision")
        var principalSubdivision: String? = null,
        @Json(name = "principalSubdivisionCode")
        var principalSubdivisionCode: String? = null,
        @Json(name = "plusCode")
        var plusCode: String? = null,
        @Json(name = "locality")
        var locality: String? = null,
        @Json(name = "localityInfo")
        var localityInfo: LocalityInfo? = LocalityInfo(),
        var timeZone: String? = null,
        var ip: String? = null) {

    /**
     * localityInfo defaults to an empty LocalityInfo rather than null, so its informative list
     * starts out empty rather than absent. The key for likelyLand is the capitalized LikelyLand.
     */
    @Keep
    data class LocalityInfo(
            @Json(name = "LikelyLand")
            var likelyLand: Boolean? = null,
            @Json(name = "informative")
            var informative: MutableList<Informative> = ArrayList()) {

        /**
         * desc is read from the description key and defaults to an empty string, while name
         * defaults to null.
         */
        @Keep
        data class Informative(
                @Json(name = "name")
                var name: String? = null,
                @Json(name = "description")
                var desc: String? = ""
        )
    }
}
