/*
 * Data holder bundling solution parameters, session data, a region string, a ProductArea and a
 * StartVelveTecGeolocation event; data-class equality compares all five fields.
 */
package com.cylanix.libs.geolocationsdk.usecases

import com.cylanix.libs.geolocationsdk.config.ProductArea
import com.cylanix.libs.geolocationsdk.events.SessionAvailable
import com.cylanix.libs.geolocationsdk.events.SolutionParametersAvailable
import com.cylanix.libs.geolocationsdk.events.StartVelveTecGeolocation

data class FlowDataSolutionCriteriaMatcher(
    val solutionParameters: SolutionParametersAvailable,
    val region: String,
    val sessionData: SessionAvailable,
    val product: ProductArea,
    val attemptGeo: StartVelveTecGeolocation
)
