/*
 * Relays each name and payload pair as an onUnityEvent module event that carries a map with name
 * and payload keys.
 */
package com.cylanix.skillgames.rn.unity

internal class UnityEventEmitter(private val module: UnityLauncherModule) : (String, String) -> Unit {
  override operator fun invoke(p1: String, p2: String) {
    emitUnityEvent(p1, p2)
  }

  private fun emitUnityEvent(name: String, payload: String) {
    module.sendEvent("onUnityEvent", mapOf("name" to name, "payload" to payload))
  }
}
