package com.velvetec.client

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VelveTecClientInitContentProviderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun providerIsDeclaredAndStartsTheClient() {
        val info = app.packageManager.resolveContentProvider("com.cylanix.skillgames.velvetecclientinitprovider", 0)
        assertNotNull(info)
        assertEquals(VelveTecClientInitContentProvider::class.java.name, info!!.name)

        val provider = Robolectric.setupContentProvider(VelveTecClientInitContentProvider::class.java)

        assertTrue(provider.onCreate())
        assertNotNull(VelveTecClient.getInstance(app))
    }
}
