/*
 * Tests BlocklistPlugin's response handler on a hub dialog setup built from a real CoreConfig for
 * SkilledGames "NJ" on QA. The Modals presenter records each modal's config together with its
 * content view, built at once. A mailto URL must start an ACTION_SENDTO activity and show no
 * modal. A VIP terms URL must end in one modal whose CoreWebView shows that URL. An ordinary help
 * URL must lead to neither.
 */
package com.cylanix.libs.prirovo

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import app.config3.AppDomain2
import app.config3.Config
import app.config3.Environment2
import app.ioc.ServiceLocator
import app.modal.ModalDialog
import app.modal.ModalHeader
import app.modal.VelbeVoAlertConfig
import app.modal.VelbeVoConfig
import com.cylanix.coremodules.config.CoreConfig
import com.cylanix.coremodules.config.contract.Country
import com.cylanix.coremodules.webview.CoreWebView
import com.cylanix.libs.prirovo.plugins.BlocklistPlugin
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import modal.IModalPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.PluginHost
import start.pumpUntil

/** The hub's web pages keep some links to themselves: mail links go to the mail app, the VIP terms open in a hub modal. */
@RunWith(RobolectricTestRunner::class)
class PriroVoBlocklistTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * presentModal builds the content view at once with the application context and records it
     * with its config. Its deferred never completes, and alerts, sheets and dismissals record
     * nothing.
     */
    private class Modals : IModalPresenter {
        val shown = mutableListOf<Pair<VelbeVoConfig, View>>()
        override fun presentAlert(config: VelbeVoAlertConfig) {}
        override fun presentBottomSheet(config: ModalHeader, content: (Context) -> View): Deferred<ModalDialog> = CompletableDeferred()
        override fun presentModal(config: VelbeVoConfig, content: (Context) -> View): Deferred<ModalDialog> {
            shown += config to content(RuntimeEnvironment.getApplication())
            return CompletableDeferred()
        }
        override fun dismissAllModals() {}
        override fun initialize() {}
    }

    /**
     * Builds a fresh ServiceLocator each call. The config bridge and the modal presenter are
     * registered before the plugin and PriroVoVelbeVo are created from it.
     */
    private fun plugin(): Pair<BlocklistPlugin, Modals> {
        val ioc = ServiceLocator()
        CoreConfig(ioc, CoroutineScope(Dispatchers.Unconfined)).apply {
            install(app)
            registerBridge(Config(AppDomain2.SkilledGames("NJ"), "token", Environment2.QA(Country.US), "1.0"))
        }
        val modals = Modals().also { ioc.register(IModalPresenter::class.java, it) }
        // The dialogs run on Dispatchers.Main, so a modal appears only after the main looper runs.
        // The test idles it inside pumpUntil.
        val dialogs = PriroVoVelbeVo(ioc, { CoreWebView(it) }, CoroutineScope(Dispatchers.Main))
        return BlocklistPlugin(dialogs, ioc) to modals
    }

    @Test
    fun mailLinksGoToTheMailApp() {
        val (plugin, modals) = plugin()
        // responseHandler is nullable, and !! makes the test fail if the plugin leaves it unset.
        plugin.responseHandler!!(PluginHost.HostPage(), "mailto:help@example.com")
        // Robolectric hands back the next activity the application started. Here it is the mail
        // app's ACTION_SENDTO with the same mailto data.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, started.action)
        assertEquals("mailto:help@example.com", started.dataString)
        assertTrue(modals.shown.isEmpty())
    }

    @Test
    fun theVipTermsOpenInAHubModalAndOtherPagesAreLeftAlone() {
        val (plugin, modals) = plugin()
        plugin.responseHandler!!(PluginHost.HostPage(), "https://www.example.com/help")
        plugin.responseHandler!!(PluginHost.HostPage(), "https://company.example/vipprogram/terms")
        assertTrue(pumpUntil { shadowOf(Looper.getMainLooper()).idle(); modals.shown.isNotEmpty() })
        // single() also proves the help URL opened no modal of its own. Only the VIP terms
        // produced one.
        val (config, view) = modals.shown.single()
        assertEquals(AppDomain2.SkilledGames("NJ"), config.appDomain)
        assertEquals("https://company.example/vipprogram/terms", (view as CoreWebView).getSource())
        // Neither URL started an activity, so the help page was left to the web view.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
