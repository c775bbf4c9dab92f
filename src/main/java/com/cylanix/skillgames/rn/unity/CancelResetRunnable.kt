package com.cylanix.skillgames.rn.unity

// Calls cancelReset on the given host activity.
internal class CancelResetRunnable(private val activity: UnityHostActivity) : Runnable {
    /**
     * The activity is held strongly for as long as this runnable is referenced.
     */
    override fun run() = activity.cancelReset()
}
