package app.frame

import android.view.Choreographer

/** Gives the scheduler that runs frame callbacks on the UI thread's next frames. */
interface FrameSchedulerProvider {
    fun createScheduler(): FrameScheduler

    interface FrameScheduler {
        fun postCallback(callback: Choreographer.FrameCallback)

        fun removeCallback(callback: Choreographer.FrameCallback)
    }
}
