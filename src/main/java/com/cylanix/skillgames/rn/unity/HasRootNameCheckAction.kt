/*
 * Returns true only when an active host exists and its handshake object name is non-empty.
 */
package com.cylanix.skillgames.rn.unity

internal class HasRootNameCheckAction : (Any?) -> Any? {
  override operator fun invoke(p1: Any?): Any? = hasActiveName(p1 as Array<Any?>)

  fun hasActiveName(it: Array<Any?>): Any? = !UnityHostActivity.HostRegistry.getActiveHost()?.getHandshakeObjectName().isNullOrEmpty()
}
