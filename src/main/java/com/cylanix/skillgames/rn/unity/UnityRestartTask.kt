package com.cylanix.skillgames.rn.unity

// Brings the Unity player back to running on the host activity.
internal class UnityRestartTask(private val activity: UnityHostActivity) : Runnable {
  override fun run() = activity.resumeUnity()
}
