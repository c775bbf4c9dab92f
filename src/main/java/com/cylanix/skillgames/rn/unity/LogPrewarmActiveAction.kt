/*
 * Writes a fixed debug log line and returns the Int result of Log.d, the number of bytes written,
 * rather than Unit.
 */
package com.cylanix.skillgames.rn.unity

import android.util.Log

internal class LogPrewarmActiveAction : (Any?) -> Any? {
  override operator fun invoke(p1: Any?): Any? = logPrewarmActive(p1 as Array<Any?>)

  fun logPrewarmActive(it: Array<Any?>): Any? {
    return Log.d("UnityLauncherModule", "prewarm already active in root activity")
  }
}
