/*
 * Resumes the held continuation with Unit only while it is active, so a cancelled or finished wait
 * is skipped.
 */
package com.cylanix.skillgames.rn.unity

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ResumeIfActiveAction(private val cont: CancellableContinuation<Unit>) : () -> Unit {
  override operator fun invoke() {
    resumeIfActive()
  }

  fun resumeIfActive() {
    if (cont.isActive) cont.resume(Unit)
  }
}
