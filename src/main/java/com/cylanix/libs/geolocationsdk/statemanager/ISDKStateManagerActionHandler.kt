package com.cylanix.libs.geolocationsdk.statemanager

/** Carries out the state manager's actions and receives its logs. */
interface ISDKStateManagerActionHandler {
    fun handleSDKStateManagerAction(action: SDKStateManagerAction)
    fun handleSDKStateManagerLog(name: String, properties: Map<String, String>) {}
}
