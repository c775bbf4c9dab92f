/*
 * Records which event arrived in which state, with both fields compared by value.
 */
package com.cylanix.libs.geolocationsdk.statemanager

internal data class IllegalSDKStateManagerEventException(val fromState: SDKStateManagerState,
                                                         val event: SDKStateManagerEvent) : Exception()
