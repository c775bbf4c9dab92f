/*
 * Gson fills this doc from one solution object. getSolutionSecret hands out the publishable key,
 * and isValidAfterGsonDeserialization decides whether the parse is kept.
 */
package com.cylanix.libs.geolocationsdk.docs

import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.Objects

/** The Radar solution's parameters: the publishable key Radar is started with. */
data class RadarSolutionDoc(
    @SerializedName("publishable_key")
    val publishableKey: String,
    @SerializedName("expiry_date_time")
    override val expires: Date,
    override val solution: String,
    override val identifier: String,
) : SolutionDoc {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    override var bypassExpiryCheck = false

    override fun getSolutionSecret(): String = publishableKey

    /**
     * Gson can leave non-null Kotlin fields null; a null field then throws inside this check, and
     * the catch turns that into false.
     */
    override fun isValidAfterGsonDeserialization(): Boolean = try {
        publishableKey.isNotEmpty() && solution.isNotEmpty() && identifier.isNotEmpty() && Objects.nonNull(expires)
    } catch (e: Exception) {
        false
    }
}
