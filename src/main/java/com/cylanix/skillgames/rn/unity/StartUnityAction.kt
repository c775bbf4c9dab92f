/*
 * Clears pending registry state even when no host is active, then posts a container reset to the
 * host's UI thread; returns null when there is no host.
 */
package com.cylanix.skillgames.rn.unity

internal class StartUnityAction : (Any?) -> Any? {
  override operator fun invoke(p1: Any?): Any? = startUnity(p1 as Array<Any?>)

  fun startUnity(it: Array<Any?>): Any? {
    UnityHostActivity.HostRegistry.resetPendingState()
    val host = UnityHostActivity.HostRegistry.getActiveHost() ?: return null
    host.runOnUiThread(UnityStartTask(host))
    return Unit
  }
}
