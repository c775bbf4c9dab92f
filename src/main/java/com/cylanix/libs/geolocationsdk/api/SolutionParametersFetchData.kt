/*
 * Holds the parameters of a solution-parameters request, used as the callback tag. It exposes them
 * for logging as a single nested "requestData" map, with the solution list comma-joined.
 */
package com.cylanix.libs.geolocationsdk.api

import retrofit2.http.Query
import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider

data class SolutionParametersFetchData(
    @Query("supported_solutions")
    val supportedSolutions: List<String>,
    @Query("region")
    val region: String,
    @Query("product")
    val product: String,
) : IAttributeProvider {
    override fun getAttributes(): Map<String, Any> =
        mapOf(
            "requestData" to mapOf(
                "supported_solutions" to supportedSolutions.joinToString(","),
                "region" to region,
                "product" to product,
            )
        )
}
