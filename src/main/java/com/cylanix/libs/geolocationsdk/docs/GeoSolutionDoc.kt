/*
 * Gson model for a solution result's expiry, token lifetime, IP address, retry flag and rejection
 * reasons. Every parameter has a default, so keys missing from the JSON keep those defaults.
 */
package com.cylanix.libs.geolocationsdk.docs

import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.Date

data class GeoSolutionDoc(
    @SerializedName("expiry_date_time")
    val expiryDateTime: Date? = null,
    @SerializedName("token_lifetime_seconds")
    val tokenLifeTimeSeconds: Int? = null,
    @SerializedName("ip_address")
    val ipAddress: String? = null,
    @SerializedName("is_retriable")
    var isRetriable: Boolean? = null,
    @SerializedName("rejection_reasons")
    var rejectionReasons: ArrayList<RejectionReason> = arrayListOf(),
)
