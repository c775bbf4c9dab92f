/*
 * Checks that the manifest declares the client init provider under its authority, and that
 * attaching the provider the way the system does at start leaves exactly one unique work named
 * "BoundaryPreloadWorker" that carries that tag.
 */
package com.velvetec.client

import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VelveTecClientInitContentProviderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun providerIsDeclaredAndStartsTheClientAndItsBoundaryPreload() {
        val info = app.packageManager.resolveContentProvider("com.cylanix.skillgames.velvetecclientinitprovider", 0)
        assertNotNull(info)
        assertEquals(VelveTecClientInitContentProvider::class.java.name, info!!.name)
        // Attaching the provider leads to work being enqueued, so WorkManager must already be set
        // up for this test's Application.
        com.velvetec.initTestWorkManager(app)

        // As a device starts it: attached to the Application (Robolectric's controller would attach its base context).
        VelveTecClientInitContentProvider().attachInfo(app, info)

        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("BoundaryPreloadWorker").get()
        assertEquals(1, work.size)
        assertTrue(work.single().tags.contains("BoundaryPreloadWorker"))
    }
}
