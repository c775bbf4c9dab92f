/*
 * Calls PriroVoModule through RnHost the way JS would, on a React context built from
 * MainApplication's packages. It checks that after observeActions a show-balance change emits an
 * event, and that after unsubscribeActionObserver it emits none.
 */
package com.cylanix.libs.prirovo.react

import com.cylanix.skillgames.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.HostReactContext
import start.JsValues
import start.RnHost

/** PriroVoModule as JS calls it: the hub's actions reach a JS observer until it unsubscribes. */
@RunWith(RobolectricTestRunner::class)
class PriroVoModuleTest {
    /**
     * Robolectric must run with MainApplication as its application, or this cast throws
     * ClassCastException.
     */
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val react = HostReactContext(app, app.reactPackages)

    /**
     * args is a JSON-style array string that JsValues parses into the call's arguments.
     */
    private fun call(method: String, args: String = "[]") = RnHost.call(react, "PriroVoModule", method, JsValues.parseArgs(args))

    @Test
    fun `an observer gets the hub's actions until it unsubscribes`() {
        assertEquals(null, call("initialize").error)
        val shown = call("getShowBalance").value as Boolean
        call("observeActions", "[null]")
        // Setting the opposite of the current value makes sure the setter really changes something
        // and raises an event.
        val toggled = call("setShowBalance", "[${!shown}]")
        assertTrue(toggled.events.toString(), toggled.events.any { "UserShowBalanceUpdated" in it })
        call("unsubscribeActionObserver", "[null]")
        // Setting the value back after unsubscribing is expected to emit nothing.
        assertEquals(emptyList<String>(), call("setShowBalance", "[$shown]").events)
    }
}
