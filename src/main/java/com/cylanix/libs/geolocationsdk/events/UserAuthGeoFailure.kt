/*
 * An event whose only data is the flow identifier that IFlowAwareEvent requires.
 */
package com.cylanix.libs.geolocationsdk.events

import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

data class UserAuthGeoFailure(
  override val flowIdentifier: FlowIdentifier
) : IFlowAwareEvent
