/*
 * Suspends until the current UnityCallbacks activity runs a delayed callback; any other activity
 * resumes immediately.
 */
package com.cylanix.skillgames.rn.unity

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

private suspend fun scheduleUnityCallback(module: UnityLauncherModule, args: Array<Any?>): Unit {
  val delayMs = (args[0] as Double?) ?: 165.0
  val useFramePacing = args[1] as Boolean

  suspendCancellableCoroutine<Unit> { cont ->
    val activity = module.appContext.currentActivity
    if (activity is UnityCallbacks) {
      // Negative delays clamp to 0 and fractions truncate, so -5.0 passes 0 and 12.9 passes 12.
      activity.scheduleCallback(delayMs.coerceAtLeast(0.0).toLong(), ResumeIfActiveAction(cont))
    } else {
      cont.resume(Unit)
    }
  }
}
