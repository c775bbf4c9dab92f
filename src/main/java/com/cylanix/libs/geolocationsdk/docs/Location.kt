/*
 * Location fields mapped from snake_case JSON keys; each is nullable and defaults to null.
 */
package com.cylanix.libs.geolocationsdk.docs

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("country_code") var countryCode: String? = null,
    @SerializedName("region_code") var regionCode: String? = null,
    @SerializedName("accuracy_metres") var accuracyMetres: Double? = null
)
