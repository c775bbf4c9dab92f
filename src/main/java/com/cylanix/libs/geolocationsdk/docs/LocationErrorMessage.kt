package com.cylanix.libs.geolocationsdk.docs

import com.google.gson.annotations.SerializedName

/** One user message of a geolocation result (a troubleshooter entry). */
data class LocationErrorMessage(
    val title: String? = null,
    val message: String? = null,
    val rule: String? = null,
    val retry: Boolean? = null,
    @SerializedName("help_link") val helpLink: String? = null,
    @SerializedName("opt_in_link") val optInLink: String? = null,
)
