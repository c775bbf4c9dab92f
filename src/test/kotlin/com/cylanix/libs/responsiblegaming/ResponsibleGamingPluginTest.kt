/*
 * Tests ResponsibleGamingPlugin through a PluginRegistry. Each message carries a topic, a method
 * name, an optional JSON payload and a promise, and the plugin turns it into a call on
 * IResponsibleGaming with the page's app domain. Flows records those calls and hands every modal
 * the same deferred, so the test decides when a modal closes. A handled message resolves its
 * promise with an empty string, while a payload missing a flag or an unknown method cancels it.
 */
package com.cylanix.libs.responsiblegaming

import app.config3.AppDomain2
import app.web.CoreWebViewConfig
import com.cylanix.coremodules.webview.plugins.PluginRegistry
import com.cylanix.libs.responsiblegaming.plugin.ResponsibleGamingPlugin
import contract.IResponsibleGaming
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import logging.LoggerFacade
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.PluginHost

@RunWith(RobolectricTestRunner::class)
class ResponsibleGamingPluginTest {
    /**
     * Messages reach the plugin only under this topic.
     */
    private val topic = "cylanix/responsible-gaming/plugin"

    /** Records what the web page asked for; each modal stays open until [closeModal]. */
    private class Flows : IResponsibleGaming {
        /**
         * Each entry is the flow name, then the app domain, showHeader and showFooter, separated
         * by spaces; configureAppDomain adds "start" and the domain.
         */
        val calls = mutableListOf<String>()
        /**
         * One deferred shared by every open call, so completing it closes all open modals at once.
         */
        val modal = CompletableDeferred<Unit>()
        private fun open(name: String, d: AppDomain2?, h: Boolean, f: Boolean): Deferred<Unit> { calls += "$name $d $h $f"; return modal }
        override fun openDepositLimits(appDomain: AppDomain2?, showHeader: Boolean, showFooter: Boolean) = open("deposit", appDomain, showHeader, showFooter)
        override fun openResponsiblePlay(appDomain: AppDomain2?, showHeader: Boolean, showFooter: Boolean) = open("play", appDomain, showHeader, showFooter)
        override fun openAlraDor(appDomain: AppDomain2?, showHeader: Boolean, showFooter: Boolean) = open("realityCheck", appDomain, showHeader, showFooter)
        override fun configureAppDomain(appDomain: AppDomain2?) { calls += "start $appDomain" }
    }

    /**
     * The plugin runs on Dispatchers.Default with a logger that drops everything and a provider
     * that returns null.
     */
    private fun registry(flows: Flows) = PluginRegistry(emptySet()).apply {
        registerPlugin(ResponsibleGamingPlugin(flows, CoroutineScope(Dispatchers.Default), LoggerFacade { _, _ -> }, { null }))
    }

    /**
     * The page's config supplies SkilledGames("NJ"), which the plugin passes to each flow.
     */
    private fun page() = PluginHost.HostPage().apply { setConfig(CoreWebViewConfig(appDomain = AppDomain2.SkilledGames("NJ"))) }

    @Test
    fun aPageOpensDepositLimitsForItsAppDomainAndIsAnsweredWhenTheModalCloses() = runBlocking {
        val flows = Flows()
        val promise = CompletableDeferred<String>()
        registry(flows).handleMessage(page(), topic, "presentGlobalDepositLimitsAsync", """{"showHeader":true,"showFooter":false}""", promise)
        // Polls every 10 ms, for up to 5 s, because the plugin handles the message on another
        // thread.
        withTimeout(5_000) { while (flows.calls.isEmpty()) kotlinx.coroutines.delay(10) }
        assertEquals(listOf("deposit ${AppDomain2.SkilledGames("NJ")} true false"), flows.calls)
        // While the modal is open the promise stays pending; the plugin answers only after the
        // modal's deferred completes.
        assertFalse(promise.isCompleted)
        flows.modal.complete(Unit)
        assertEquals("", withTimeout(5_000) { promise.await() })
    }

    @Test
    fun startRealityCheckNeedsNoPayloadButTheModalsNeedBothFlags() = runBlocking {
        val flows = Flows()
        val start = CompletableDeferred<String>()
        val bad = CompletableDeferred<String>()
        val unknown = CompletableDeferred<String>()
        registry(flows).apply {
            // A null payload is accepted here; the call only reaches configureAppDomain.
            handleMessage(page(), topic, "startAlraDor", null, start)
            // showFooter is missing, so the promise is cancelled and openAlraDor is never called.
            handleMessage(page(), topic, "presentAlraDorSettingsAsync", """{"showHeader":true}""", bad)
            handleMessage(page(), topic, "closeEverything", "{}", unknown)
        }
        assertEquals("", withTimeout(5_000) { start.await() })
        withTimeout(5_000) { while (!bad.isCompleted) kotlinx.coroutines.delay(10) }
        assertTrue(bad.isCancelled)
        assertTrue(unknown.isCancelled)
        // Only the start call appears, so neither the bad payload nor the unknown method reached a
        // flow.
        assertEquals(listOf("start ${AppDomain2.SkilledGames("NJ")}"), flows.calls)
    }
}
