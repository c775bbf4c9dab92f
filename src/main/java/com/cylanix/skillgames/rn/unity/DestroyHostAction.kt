/*
 * Ignores its arguments, closes and resets the host registry, and returns Unit to the caller.
 */
package com.cylanix.skillgames.rn.unity

internal class DestroyHostAction : (Any?) -> Any? {
  override operator fun invoke(p1: Any?): Any? = destroyHost(p1 as Array<Any?>)

  fun destroyHost(it: Array<Any?>): Any? {
    UnityHostActivity.HostRegistry.closeAndReset()
    return Unit
  }
}
