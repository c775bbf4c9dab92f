package com.cylanix.libs.geolocationsdk.events

import com.cylanix.libs.geolocationsdk.config.ProductArea
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

/**
 * Sent when the Solution Parameters are available.
 */
data class SolutionParametersAvailable(
  val solutionSecret: String,
  val region: String,
  val productArea: ProductArea,
  override val flowIdentifier: FlowIdentifier
) : IFlowAwareEvent
