/*
 * Checks the tmx-profile plugin that AccountTmx registers. The test installs CoreConfig on the
 * Robolectric application, runs registerAwTmx, and only then sends page messages through
 * PluginHost. A post carrying a sessionId settles with that id plus success true. A post without
 * one settles with an error naming the missing field.
 */
package com.cylanix.core.libs.accounttmx

import com.cylanix.coremodules.config.CoreConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.PluginHost

@RunWith(RobolectricTestRunner::class)
class AccountTmxTest {

    @Test
    fun pageSessionIdIsProfiledOnceAndAPageWithoutOneIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        CoreConfig.getInstance().install(app)
        AccountTmx.getInstance().registerAwTmx()

        val profiled = PluginHost.send(app, "tmx-profile", "post", """{"sessionId":"s-1"}""")
        assertTrue(profiled.settled)
        assertEquals("""{"sessionId":"s-1","success":true}""", profiled.value)

        val refused = PluginHost.send(app, "tmx-profile", "post", "{}")
        assertTrue(refused.settled)
        assertEquals("tmx-profile: no sessionId", refused.error)
    }
}
