/*
 * Flow-aware data event with a SubmitFailure reason, a retriable flag and an optional errorRule
 * that defaults to null.
 */
package com.cylanix.libs.geolocationsdk.usecases

import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.IFlowAwareEvent

data class FailedToSubmitGeoPacket(
    val reason: SubmitFailure,
    val retriableFailure: Boolean,
    val errorRule: String? = null,
    override val flowIdentifier: FlowIdentifier
): IFlowAwareEvent
