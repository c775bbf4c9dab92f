/*
 * Keeps the four arguments of a renewal as plain values and exposes them as log attributes.
 */
package com.cylanix.libs.geolocationsdk.api

import com.cylanix.libs.geolocationsdk.config.ProductArea
import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider

/** The tag of a renewal call: what was asked to be renewed. */
data class UpdateSolutionParametersFetchData(
    val region: String,
    val product: ProductArea,
    val solution: String,
    val identifier: String,
) : IAttributeProvider {
    /**
     * The fields are nested under a single requestData key, and product is written as product.code
     * rather than the ProductArea itself. For example, region "eu" gives {requestData={region=eu,
     * product=<its code>, ...}}.
     */
    override fun getAttributes(): Map<String, Any> =
        mapOf(
            "requestData" to mapOf(
                "region" to region,
                "product" to product.code,
                "solution" to solution,
                "identifier" to identifier,
            )
        )
}
