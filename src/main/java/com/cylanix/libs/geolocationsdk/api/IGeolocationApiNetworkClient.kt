/*
 * Declares three backend requests as fire-and-forget calls: every method returns Unit, so the
 * implementation has to deliver results through some other channel.
 */
package com.cylanix.libs.geolocationsdk.api

import com.cylanix.libs.geolocationsdk.config.ProductArea
import com.cylanix.libs.geolocationsdk.config.SupportedSolutions
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier

/** The geolocation backend's calls; answers arrive on the bus as OnSuccessful/OnFailedResponse. */
interface IGeolocationApiNetworkClient {
    fun getConnectionInfo()
    fun getSolutionParameters(
        supportedSolutions: List<SupportedSolutions>,
        region: String,
        product: ProductArea,
        flowIdentifier: FlowIdentifier,
    )
    /**
     * Unlike the fetch, this names one solution and one identifier rather than a list, matching
     * the fields UpdateSolutionParametersFetchData carries.
     */
    fun putUpdatedSolutionParameters(
        region: String,
        product: ProductArea,
        solution: String,
        identifier: String,
        flowIdentifier: FlowIdentifier,
    )
}
