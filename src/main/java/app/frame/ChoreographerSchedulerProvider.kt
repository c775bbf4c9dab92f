/*
 * Supplies frame schedulers that post and remove frame callbacks on the Android Choreographer. The
 * single shared provider builds a new scheduler on each createScheduler call. That call asserts
 * the UI thread first, because Choreographer.getInstance returns the instance bound to the calling
 * thread's looper.
 */
package app.frame

import android.view.Choreographer
import com.facebook.react.bridge.UiThreadUtil

class ChoreographerSchedulerProvider private constructor() : FrameSchedulerProvider {

    override fun createScheduler(): FrameSchedulerProvider.FrameScheduler {
        UiThreadUtil.assertOnUiThread()
        return ChoreographerFrameScheduler()
    }

    private class ChoreographerFrameScheduler : FrameSchedulerProvider.FrameScheduler {

        private val choreographer: Choreographer = Choreographer.getInstance()

        override fun removeCallback(callback: Choreographer.FrameCallback) {
            choreographer.removeFrameCallback(callback)
        }

        override fun postCallback(callback: Choreographer.FrameCallback) {
            choreographer.postFrameCallback(callback)
        }
    }

    companion object {
        val instance: ChoreographerSchedulerProvider = ChoreographerSchedulerProvider()
    }
}
