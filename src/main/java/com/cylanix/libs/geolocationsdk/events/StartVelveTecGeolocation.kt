package com.cylanix.libs.geolocationsdk.events

import com.cylanix.libs.geolocationsdk.config.ProductArea
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

/**
 * Requests the start of the VelveTec geolocation flow.
 */
data class StartVelveTecGeolocation(
  val region: String,
  val sessionId: String,
  val productArea: ProductArea,
  override val flowIdentifier: FlowIdentifier,
  var processed: Boolean = false,
) : IFlowAwareEvent
