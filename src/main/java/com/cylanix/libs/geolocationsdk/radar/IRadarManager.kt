/*
 * Two-call contract: initialize takes a parsed RadarSolutionDoc, and callRadar takes a session,
 * region, product area and the flow identifier.
 */
package com.cylanix.libs.geolocationsdk.radar

import com.cylanix.libs.geolocationsdk.config.ProductArea
import com.cylanix.libs.geolocationsdk.docs.RadarSolutionDoc
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier

interface IRadarManager {
    fun callRadar(sessionId: String, region: String, productArea: ProductArea, flowIdentifier: FlowIdentifier)
    fun initialize(radarSolutionDoc: RadarSolutionDoc)
}
