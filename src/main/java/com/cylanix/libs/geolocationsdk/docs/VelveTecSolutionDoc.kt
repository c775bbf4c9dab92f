/*
 * Solution document whose secret is its license string. It adds a shortened license to the
 * attributes it inherits from SolutionDoc, and checks after Gson parsing that the required fields
 * hold text.
 */
package com.cylanix.libs.geolocationsdk.docs

import com.cylanix.libs.geolocationsdk.utils.ellipsizeMiddle
import com.google.gson.annotations.SerializedName

import java.util.Date

internal data class VelveTecSolutionDoc (
    val license: String,
    @SerializedName("expiry_date_time")
    override val expires: Date,
    override val solution: String,
    override val identifier: String
) : SolutionDoc {
    override var bypassExpiryCheck = false

    /**
     * The license goes through ellipsizeMiddle(8, 5) before it joins the map. Map plus lets this
     * entry replace any "license" entry from super.
     */
    override fun getAttributes(): Map<String, Any?>
        = super.getAttributes() + ("license" to getSolutionSecret().ellipsizeMiddle(8, 5))

    override fun getSolutionSecret(): String {
        return license
    }

    override fun isValidAfterGsonDeserialization(): Boolean {
        return try {
            // Gson can leave these non-null properties null, so the calls may throw, and the catch
            // turns that into false.
            license.isNotEmpty() && solution.isNotEmpty() && identifier.isNotEmpty() && expires.toString().isNotEmpty()
        } catch (e: Exception) {
            false
        }
    }
}
