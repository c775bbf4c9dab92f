/*
 * Exposes the current state, takes events through sendEvent and registers the handlers that carry
 * out its actions; it also supplies log attributes.
 */
package com.cylanix.libs.geolocationsdk.statemanager

import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider

interface ISDKStateManager : IAttributeProvider {
    val currentState: SDKStateManagerState
    fun register(actionHandler: ISDKStateManagerActionHandler)
    fun sendEvent(event: SDKStateManagerEvent)
}
