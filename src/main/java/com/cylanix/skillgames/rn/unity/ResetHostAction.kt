/*
 * Ignores its arguments, asks the host registry to make sure the host is reset, and returns Unit.
 */
package com.cylanix.skillgames.rn.unity

internal class ResetHostAction : (Any?) -> Any? {
  override operator fun invoke(p1: Any?): Any? = resetHost(p1 as Array<Any?>)

  fun resetHost(it: Array<Any?>): Any? {
    UnityHostActivity.HostRegistry.ensureHostReset()
    return Unit
  }
}
