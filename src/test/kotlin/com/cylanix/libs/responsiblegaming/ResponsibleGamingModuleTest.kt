/*
 * Drives ResponsibleGamingModule through the React Native host as JS would. The first initialize
 * settles without error and registers IResponsibleGaming in the process-wide ServiceLocator. A
 * second initialize on the same context is rejected, and a plugin message for an unknown method
 * fails with an error naming it.
 */
package com.cylanix.libs.responsiblegaming

import app.ioc.ServiceLocator
import contract.IResponsibleGaming
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import react.ResponsibleGamingPackage
import start.HostReactContext
import start.PluginHost
import start.RnHost

@RunWith(RobolectricTestRunner::class)
class ResponsibleGamingModuleTest {
    @Test
    fun jsStartsResponsibleGamingOnceAndPagesThenReachItsPlugin() {
        val app = RuntimeEnvironment.getApplication()
        val context = HostReactContext(app, listOf(ResponsibleGamingPackage()))

        val first = RnHost.call(context, "ResponsibleGamingModule", "initialize", emptyList())
        assertTrue(first.settled)
        assertNull(first.error)
        assertNotNull(ServiceLocator.instance.resolve(IResponsibleGaming::class.java))

        val again = RnHost.call(context, "ResponsibleGamingModule", "initialize", emptyList())
        assertTrue(again.error.toString().contains("only call initialize once"))

        // closeAll is not a plugin method, so the error names ResponsibleGamingUM and the method.
        val unknown = PluginHost.send(app, "cylanix/responsible-gaming/plugin", "closeAll", "{}")
        assertEquals("ResponsibleGamingUM method not found: closeAll", unknown.error)
    }
}
