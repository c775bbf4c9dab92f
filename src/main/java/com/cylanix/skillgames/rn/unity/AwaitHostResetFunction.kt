/*
 * Suspends until the active host activity attempts a container reset on its UI thread, then
 * resumes with that result or its exception. With no active host, it clears scene and state and
 * resumes with false.
 */
package com.cylanix.skillgames.rn.unity

import expo.modules.kotlin.modules.ModuleDefinitionBuilder
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

private suspend fun awaitHostReset(builder: ModuleDefinitionBuilder): Boolean = suspendCancellableCoroutine { cont ->
  val activity = UnityHostActivity.HostRegistry.getActiveHost()
  if (activity == null) {
    UnityHostActivity.HostRegistry.clearSceneAndState()
    cont.resume(false)
    return@suspendCancellableCoroutine
  }
  activity.runOnUiThread(UnityHostResultTask(builder, cont, activity))
}
