package com.cylanix.libs.geolocationsdk.api

import Ii.t_2
import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider

data class SolutionParametersFetchData(
    @t_2("supported_solutions")
    val supportedSolutions: List<String>,
    @t_2("region")
    val region: String,
    @t_2("product")
    val product: String,
) : IAttributeProvider {
    /**
     * Nested under "requestData", with the list joined, e.g. ["a","b"] becomes "a,b".
     */
    override fun getAttributes(): Map<String, Any> =
        mapOf(
            "requestData" to mapOf(
                "supported_solutions" to supportedSolutions.joinToString(","),
                "region" to region,
                "product" to product,
            )
        )
}
