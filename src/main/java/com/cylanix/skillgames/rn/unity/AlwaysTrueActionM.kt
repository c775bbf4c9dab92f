/*
 * Callable that casts its argument to an array, ignores it, and returns true.
 */
package com.cylanix.skillgames.rn.unity

class AlwaysTrueActionM : (Any?) -> Any? {
  override operator fun invoke(p1: Any?): Any? = alwaysTrue(p1 as Array<Any?>)

  fun alwaysTrue(it: Array<Any?>): Any? = true
}
