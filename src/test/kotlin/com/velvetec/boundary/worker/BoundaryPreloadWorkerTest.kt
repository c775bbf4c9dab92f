/*
 * Runs the boundary preload worker for real through a fresh test WorkManager and expects it to end
 * FAILED when no boundary preloader exists. Its state is polled until it is finished or ten
 * seconds pass, and the main looper is idled between polls so anything the worker posts there can
 * run.
 */
package com.velvetec.boundary.worker

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BoundaryPreloadWorkerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun withoutABoundaryPreloaderTheWorkerReportsFailure() {
        com.velvetec.initTestWorkManager(app)
        val request = BoundaryPreloadWorker.buildRequest()
        assertTrue(request.tags.contains("BoundaryPreloadWorker"))

        val workManager = WorkManager.getInstance(app)
        // Waiting on the enqueue result means the work row is stored before getWorkInfoById reads
        // it.
        workManager.enqueue(request).result.get()
        val deadline = System.currentTimeMillis() + 10_000
        var state = workManager.getWorkInfoById(request.id).get()!!.state
        while (!state.isFinished && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            state = workManager.getWorkInfoById(request.id).get()!!.state
        }

        assertEquals(WorkInfo.State.FAILED, state)
    }
}
