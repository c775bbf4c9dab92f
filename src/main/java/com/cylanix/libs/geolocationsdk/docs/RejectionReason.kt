package com.cylanix.libs.geolocationsdk.docs

import com.google.gson.annotations.SerializedName

/** One reason the backend gives for rejecting a location. */
data class RejectionReason(
    val title: String? = null,
    val message: String? = null,
    val rule: String? = null,
    val retry: Boolean? = null,
    @SerializedName("opt_in_link") val optIn: String? = null,
)
