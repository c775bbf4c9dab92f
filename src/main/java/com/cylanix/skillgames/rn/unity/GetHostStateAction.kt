/*
 * Returns the active host's state, or null when no host activity is registered.
 */
package com.cylanix.skillgames.rn.unity

private class GetHostStateAction : (Any?) -> Any? {
  override operator fun invoke(p1: Any?): Any? = getHostState(p1 as Array<Any?>)

  fun getHostState(it: Array<Any?>): Any? {
    return UnityHostActivity.HostRegistry.getActiveHost()?.getHostState()
  }
}
