/*
 * Sets the active host's hidden flag from the first argument, returning Unit, or returns null when
 * no host is active.
 */
package com.cylanix.skillgames.rn.unity

internal class SetUnityVisibilityAction : (Any?) -> Any? {
  override operator fun invoke(p1: Any?): Any? = setUnityVisibility(p1 as Array<Any?>)

  @Suppress("UNCHECKED_CAST")
  fun setUnityVisibility(args: Array<Any?>): Any? {
    val hidden = args[0] as Boolean
    val host = UnityHostActivity.HostRegistry.getActiveHost() ?: return null
    host.setHostHidden(hidden)
    return Unit
  }
}
