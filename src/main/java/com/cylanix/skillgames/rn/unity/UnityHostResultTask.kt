/*
 * Runnable that attempts a container reset on the activity, captures either the success value or
 * the thrown exception, and resumes the waiting continuation only while it is still active.
 */
package com.cylanix.skillgames.rn.unity

import expo.modules.kotlin.modules.ModuleDefinitionBuilder
import kotlinx.coroutines.CancellableContinuation

internal class UnityHostResultTask(
  private val builder: ModuleDefinitionBuilder,
  private val cont: CancellableContinuation<Boolean>,
  private val activity: UnityHostActivity,
) : Runnable {
  override fun run() {
    val result = runCatching { activity.tryResetContainer() }
    if (cont.isActive) cont.resumeWith(result)
  }
}
