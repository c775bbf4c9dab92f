/*
 * Unhides any active host first, then detaches the registry's event sink.
 */
package com.cylanix.skillgames.rn.unity

internal class TearDownUnityAction : () -> Unit {
  override operator fun invoke() {
    tearDown()
  }

  fun tearDown() {
    UnityHostActivity.HostRegistry.getActiveHost()?.setHostHidden(false)
    UnityHostActivity.HostRegistry.setEventSink(null)
  }
}
