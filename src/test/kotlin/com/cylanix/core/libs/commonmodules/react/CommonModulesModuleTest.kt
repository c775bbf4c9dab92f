/*
 * Checks that CommonModulesModule.initialize calls its Initializable owner and answers the React
 * promise. On success it resolves with null; if the owner throws, it rejects with a code and the
 * exception's message. The promise is a reflection proxy that records each call in order, so a
 * test can show that exactly one of resolve or reject happened.
 */
package com.cylanix.core.libs.commonmodules.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.BridgeReactContext
import java.lang.reflect.Proxy
import modules.Initializable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CommonModulesModuleTest {
    private val context = BridgeReactContext(RuntimeEnvironment.getApplication())

    @Test
    fun initializeSetsTheOwnerGoingAndResolves() {
        var started = 0
        val promise = RecordingPromise()
        CommonModulesModule(context, object : Initializable {
            override fun initialize() { started++ }
        }).initialize(promise.promise)
        assertEquals(1, started)
        assertEquals(listOf("resolve:null"), promise.calls)
    }

    @Test
    fun aFailingOwnerRejectsWithItsMessageAndDoesNotResolve() {
        val promise = RecordingPromise()
        CommonModulesModule(context, object : Initializable {
            override fun initialize() = throw IllegalStateException("no endpoint")
        }).initialize(promise.promise)
        // Only the reject call appears. The owner's exception is caught and turned into a
        // rejection, and resolve is not called after it.
        assertEquals(listOf("reject:initialize:no endpoint"), promise.calls)
        assertTrue(CommonModulesModule(context, object : Initializable {
            override fun initialize() {}
        }).name == "CommonModulesModule")
    }

    /** Records each call as "method:arg:arg". */
    private class RecordingPromise {
        val calls = mutableListOf<String>()
        /**
         * A dynamic proxy implements every Promise method at once. Each call is recorded as the
         * method name followed by its arguments, with Throwables reduced to their message and null
         * arguments kept as null, and the proxy returns null.
         */
        val promise: Promise = Proxy.newProxyInstance(Promise::class.java.classLoader, arrayOf(Promise::class.java)) { _, method, args ->
            calls += (listOf(method.name) + args.orEmpty().map { (it as? Throwable)?.message ?: it?.toString() }).joinToString(":")
            null
        } as Promise
    }
}
