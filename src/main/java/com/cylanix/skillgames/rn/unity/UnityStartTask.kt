/*
 * Runnable that resets the given activity's container when it is run.
 */
package com.cylanix.skillgames.rn.unity

internal class UnityStartTask(private val activity: UnityHostActivity) : Runnable {
  override fun run() {
    activity.resetContainer()
  }
}
