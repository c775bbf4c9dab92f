/*
 * Posts a restart task to the active host's UI thread and returns Unit, or returns null when no
 * host is active.
 */
package com.cylanix.skillgames.rn.unity

internal class RestartUnityAction : (Any?) -> Any? {
  override operator fun invoke(p1: Any?): Any? = restartUnity(p1 as Array<Any?>)

  fun restartUnity(it: Array<Any?>): Any? {
    val host = UnityHostActivity.HostRegistry.getActiveHost() ?: return null
    host.runOnUiThread(UnityRestartTask(host))
    return Unit
  }
}
