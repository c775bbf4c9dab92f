package com.cylanix.libs.geolocationsdk.docs

import com.cylanix.libs.geolocationsdk.retrofit.GsonProvider
import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * geoSolutionDoc also reads "velvetec_base" or "radar"; if several keys appear, Gson keeps the
 * last one read.
 */
data class CreateJwtGeolocationDoc(
    var region: String? = null,
    var products: List<String>? = null,
    var solution: String? = null,
    @SerializedName("session_id")
    var sessionId: String? = null,
    @SerializedName("geolocation_status")
    var geolocationStatus: GeolocationStatus? = null,
    @SerializedName("location")
    var location: Location? = null,
    var jwt: String? = null,
    @SerializedName(value = "geo_solution_doc", alternate = ["velvetec_base","radar"])
    var geoSolutionDoc: GeoSolutionDoc? = null,
) {
    /**
     * Declared outside the constructor, so it is excluded from equals, hashCode, copy and
     * toString.
     */
    var calculatedExpiry: Date? = null

    companion object {
        /**
         * Java wrapper for the parse static method.
         */
        @JvmStatic
        fun parse(jsonString: String?): CreateJwtGeolocationDoc? {
            // Malformed JSON returns null instead of throwing; a null string also yields null.
            return try {
                GsonProvider.fullGsonInstance.fromJson(jsonString, CreateJwtGeolocationDoc::class.java)
            } catch (e: Exception) {
                // Fallback if the JSON conversion fails.
                null
            }
        }
    }
}
