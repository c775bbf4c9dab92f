package com.cylanix.libs.geolocationsdk.events

import com.cylanix.libs.geolocationsdk.config.ProductArea
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

/**
 * Emitted when Geolocation flow is triggered.
 */
data class StartGeolocation(
  val region: String,
  val sessionId: String,
  val productArea: ProductArea,
  val isManualGeolocationRequested: Boolean = false,
  override val flowIdentifier: FlowIdentifier
) : IFlowAwareEvent
