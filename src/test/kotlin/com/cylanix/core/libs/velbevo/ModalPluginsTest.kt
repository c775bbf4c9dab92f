/*
 * Sends page messages through PluginRegistry instances and inspects what a recording
 * IModalPresenter was asked to show. The shared registry holds OpenModallyPlugin and
 * PresentAlertPlugin built around the recorder. Replies come back through the CompletableDeferred
 * each send passes in, which ends up completed with a value, completed exceptionally, or
 * cancelled. Alert button taps are invoked directly on the recorded config to see what answer the
 * page gets or which plugin is called. The last test builds its own registry around
 * ModalPresenterPlugin, with lambdas that record update and height requests and supply the id of
 * the top modal.
 */
package com.cylanix.core.libs.velbevo

import android.content.Context
import android.os.Looper
import android.view.View
import app.config3.AppDomain2
import app.ioc.Plugin
import app.ioc.PluginMessage
import app.ioc.ServiceLocator
import app.modal.ModalDialog
import app.modal.ModalHeader
import app.modal.ModalHeight
import app.modal.VelbeVoAlertConfig
import app.modal.VelbeVoConfig
import app.web.CoreWebViewConfig
import com.cylanix.core.libs.velbevo.contract.VelbeVoAlertVariant
import com.cylanix.core.libs.velbevo.openmodally.OpenModallyPlugin
import com.cylanix.core.libs.velbevo.presentalert.PresentAlertPlugin
import com.cylanix.core.libs.velbevo.presentalert.PresentAlertPluginException
import com.cylanix.coremodules.webview.plugins.PluginRegistry
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import modal.IModalPresenter
import plugin.ModalPresenterPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.PluginHost

/**
 * A page's "present-alert" and "open-modally" messages, sent through a plugin registry, reach the modal presenter
 * the plugins were built with (the presenter here records what it is asked to show).
 */
@RunWith(RobolectricTestRunner::class)
class ModalPluginsTest {
    /**
     * Keeps every alert and modal config it receives. presentModal hands back a fresh, uncompleted
     * deferred instead of a real dialog.
     */
    private class Recorder : IModalPresenter {
        val alerts = mutableListOf<VelbeVoAlertConfig>()
        val modals = mutableListOf<VelbeVoConfig>()
        override fun presentAlert(config: VelbeVoAlertConfig) { alerts += config }
        override fun presentBottomSheet(config: ModalHeader, content: (Context) -> View): Deferred<ModalDialog> = CompletableDeferred()
        override fun presentModal(config: VelbeVoConfig, content: (Context) -> View): Deferred<ModalDialog> =
            CompletableDeferred<ModalDialog>().also { modals += config }
        override fun dismissAllModals() {}
        override fun initialize() {}
    }

    private val presenter = Recorder()
    /**
     * Both plugins go into one registry with no built-in plugins, so these topics reach only these
     * two.
     */
    private val registry = PluginRegistry(emptySet()).apply {
        registerPlugin(OpenModallyPlugin(presenter))
        registerPlugin(PresentAlertPlugin(presenter, ServiceLocator.instance, CoroutineScope(Dispatchers.Unconfined)))
    }

    /**
     * Always uses method post. The deferred is the channel the page's reply comes back on.
     */
    private fun send(topic: String, payload: String): CompletableDeferred<String> =
        CompletableDeferred<String>().also { registry.handleMessage(PluginHost.HostPage(), topic, "post", payload, it) }

    @Test
    fun alertMessageShowsTheAlertAndTheTappedButtonAnswersThePage() {
        val page = send("present-alert", """{"titleText":"Session","bodyText":"Stay signed in?","variant":"primary",
            "primaryAction":{"text":"Yes"},"secondaryAction":{"text":"No","destructive":true}}""")

        val alert = presenter.alerts.single()
        assertEquals("Session", alert.titleText)
        assertEquals("Stay signed in?", alert.messageText)
        assertEquals(VelbeVoAlertVariant.PRIMARY, alert.variant)
        assertTrue(alert.secondaryAction!!.destructive)
        assertNull(alert.tertiaryAction)
        alert.secondaryAction!!.action()
        // This tap comes after the reply is already set. The page still gets secondary, because a
        // completed deferred keeps its first value.
        alert.defaultAction.action()
        assertEquals("secondary", page.getCompleted())
    }

    @Test
    fun tappedButtonWithAPlainPayloadPerformsItsActionWhenThePageHasAnAppDomain() {
        val received = mutableListOf<String>()
        // A fresh locator whose only plugin accepts um-wallet open at version 1 and records each
        // payload it receives.
        val ioc = ServiceLocator().apply { registerPlugin(Plugin(setOf(PluginMessage("um-wallet", 1, setOf("open")))) { _, _, p -> received += p; "" }) }
        // The page's config gives it an app domain; the button's onClick message then goes to the
        // plugins in the ioc locator.
        val page = PluginHost.HostPage().apply { setConfig(CoreWebViewConfig(appDomain = AppDomain2.SkilledGames("nj"))) }
        PluginRegistry(emptySet()).apply { registerPlugin(PresentAlertPlugin(presenter, ioc, CoroutineScope(Dispatchers.Unconfined))) }
            .handleMessage(page, "present-alert", "post", """{"primaryAction":{"text":"OK","onClick":{"topic":"um-wallet","method":"open","payload":"deposit"}}}""", null)

        // The tap sends the onClick payload to um-wallet open, so received ends up holding
        // deposit.
        presenter.alerts.single().defaultAction.action()
        assertEquals(listOf("deposit"), received)
    }

    @Test
    fun alertWithoutPrimaryTextOrWithUnknownVariantIsRefused() {
        val noPrimary = send("present-alert", """{"titleText":"x","primaryAction":{"text":""}}""")
        val badVariant = send("present-alert", """{"variant":"loud","primaryAction":{"text":"OK"}}""")

        // Each refusal completes the reply exceptionally with the plugin's own exception as the
        // cause, and no alert is presented.
        assertTrue(noPrimary.getCompletionExceptionOrNull()?.cause is PresentAlertPluginException.MissingPrimaryAction)
        assertTrue(badVariant.getCompletionExceptionOrNull()?.cause is PresentAlertPluginException.UnknownVariant)
        assertTrue(presenter.alerts.isEmpty())
    }

    @Test
    fun openModallyOpensTheUrlInAModalAndNeedsAUrl() {
        // The url is padded with spaces and the title is blank. The expected reply is the trimmed
        // url, and the modal gets the title Loading...
        val opened = send("open-modally", """{"url":" https://localhost/terms ","title":"","nested":true}""")
        val missing = send("open-modally", """{"title":"No url"}""")
        // Drains the main looper before the checks, so work posted there has run.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("https://localhost/terms", opened.getCompleted())
        assertEquals("Loading...", presenter.modals.single().titleText)
        assertTrue(presenter.modals.single().nested)
        // A message without a url cancels its reply rather than completing it with an error.
        assertTrue(missing.isCancelled)
    }

    @Test
    fun pageInTheTopModalRetitlesAndResizesItAndIsRefusedWithNoModalOpen() {
        val configs = mapOf("m-1" to VelbeVoConfig("Deposit"))
        // Read by the top-modal lambda on each message. Setting it to null below means no modal is
        // open.
        var top: String? = "m-1"
        val requests = mutableListOf<Pair<String, Any>>()
        val reg = PluginRegistry(emptySet()).apply {
            // Arguments in order: the configs by modal id, the update callback, the height
            // callback and the supplier of the top modal's id.
            registerPlugin(ModalPresenterPlugin(configs, { id, c -> requests += id to c }, { id, h -> requests += id to h }, { top }))
        }
        fun send(method: String, payload: String) =
            CompletableDeferred<String>().also { reg.handleMessage(PluginHost.HostPage(), "modal-presenter", method, payload, it) }

        // The update reply is the id of the modal it retitled.
        assertEquals("m-1", send("update", """{"title":"Withdraw"}""").getCompleted())
        send("height", """{"percentage":80}""")
        top = null
        val refused = send("update", """{"title":"x"}""")

        // Both requests target m-1: the update carries the base config with its title replaced,
        // and the height carries Percentage(80). The refused update adds nothing.
        assertEquals(listOf("m-1" to VelbeVoConfig("Withdraw"), "m-1" to ModalHeight.Percentage(80)), requests)
        assertTrue(refused.isCancelled)
    }
}
