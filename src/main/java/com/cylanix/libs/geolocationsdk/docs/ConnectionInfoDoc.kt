/*
 * Gson model holding one IP address under the JSON key ip_address.
 */
package com.cylanix.libs.geolocationsdk.docs

import com.google.gson.annotations.SerializedName

internal data class ConnectionInfoDoc(
    @SerializedName("ip_address")
    val ipAddress: String
)
