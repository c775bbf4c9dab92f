package com.evreren.mobile_sdk

import stubs.servers.px.PxServer

/**
 * The replacement bot-defense service on loopback, one per test JVM; the SDK's collector setting
 * points at it.
 */
object PxTestServer {
    private val started: PxServer by lazy { PxServer().start() }

    /** Each use points the collector setting (one per JVM) back at it: a test of another sandbox has its own server. */
    val server: PxServer
        get() = started.also { System.setProperty(EvreRen.COLLECTOR_URL_PROPERTY, it.baseUrl) }

    /** Polls [probe] until it gives a value (at most 20 s). */
    fun <T : Any> await(what: String, probe: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            probe()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }
}
