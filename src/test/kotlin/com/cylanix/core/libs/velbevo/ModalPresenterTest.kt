/*
 * Robolectric tests that drive the modal presenter the way pages and the verification flow reach
 * it. Messages sent through PluginHost open a ModalActivity holding a CoreWebView, or an alert
 * activity, and ActivityHost records which activities started and what the person answered. Setup
 * configures the core through the React Native CoreConfigModule bridge. It then registers the
 * endpoint source and VelbeVo only if the shared ServiceLocator.instance lacks them, because that
 * container outlives each test. onIdle lets pumpUntil step ActivityHost while a test waits, and
 * stop clears it again.
 */
package com.cylanix.core.libs.velbevo

import android.widget.TextView
import app.api.CoreApiIdentities
import app.config3.AppDomain2
import app.endpoint.DefaultEndpointConfigSource
import app.ioc.ServiceLocator
import com.cylanix.core.libs.accountverification.AccountVerification
import com.cylanix.coremodules.webview.CoreWebView
import com.cylanix.skillgames.MainApplication
import modal.IModalPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.ActivityHost
import start.HostReactContext
import start.JsValues
import start.PluginHost
import start.RnHost
import start.WebHost
import start.onIdle
import start.pumpUntil

/**
 * The modal presenter as the start sets it going (ModalSessionController, the CPE start's first step): a page's
 * messages open a modal with a web page, and present alerts that a person answers.
 */
@RunWith(RobolectricTestRunner::class)
class ModalPresenterTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun start() {
        // Runs before every test through the same bridge call JS makes, so each test starts from
        // one product, region and environment.
        RnHost.call(HostReactContext(app, app.reactPackages), "CoreConfigModule", "setConfig", JsValues.parseArgs(
            """[{"appDomain":{"product":"skilledGames","region":"NJ"},"environment":{"type":"custom","api":"http://127.0.0.1:9","web":"http://127.0.0.1:9"},"clientAuthToken":"c"}]"""))
        // What ModalSessionController sets going at start registers process-wide, as on a device: once (another test
        // in this process may have done part of it).
        if (ServiceLocator.instance.get(CoreApiIdentities::class.java) == null) DefaultEndpointConfigSource.getInstance().initialize()
        // The check is on the registration itself: if any earlier test in the process already
        // registered an IModalPresenter, initialize is not run a second time.
        if (ServiceLocator.instance.get(IModalPresenter::class.java) == null) VelbeVo.instance.initialize()
        // Drops activities recorded by earlier tests, so started.single() below sees only this
        // test's activity.
        ActivityHost.clear()
        // pumpUntil calls this hook on each idle turn while it waits, which steps ActivityHost
        // against this test's application.
        onIdle = { ActivityHost.step(app) }
    }

    @After
    fun stop() {
        // Cleared so the hook, which holds this test's app, does not run during a later test.
        onIdle = null
    }

    /**
     * Entries come back as "[ViewType] text", as the assertions below match them; trimming removes
     * padding around each entry.
     */
    private fun texts(activity: android.app.Activity): List<String> =
        ActivityHost.shown(activity).map { it.trim() }

    @Test
    fun `open-modally shows the page in a modal with its title, and the close icon closes it`() {
        // The page's reply value is the URL that was opened, checked below.
        val page = PluginHost.send(app, "open-modally", "post", """{"url":"https://localhost/help","title":"Help"}""")
        // Opening is asynchronous, so the test waits up to 3000 ms for an activity to be recorded.
        pumpUntil(3_000) { ActivityHost.started.isNotEmpty() }

        assertEquals("https://localhost/help", page.value)
        val modal = ActivityHost.started.single() as ModalActivity
        // Passes if the title is a MaterialTextView or any other view type whose text ends with "]
        // Help".
        assertTrue(texts(modal).contains("[MaterialTextView] Help") || texts(modal).any { it.endsWith("] Help") })
        // The web page is the first child of the body container; the cast fails if anything else
        // sits there.
        val web = modal.findViewById<android.view.ViewGroup>(VelbeVoIds.bodyContainer)!!.getChildAt(0) as CoreWebView
        assertEquals("https://localhost/help", web.source)

        // The close control is the view with the logoIcon id; clicking it must leave the modal
        // finishing.
        modal.findViewById<android.view.View>(VelbeVoIds.logoIcon)!!.performClick()
        pumpUntil(3_000) { modal.isFinishing }
        assertTrue(modal.isFinishing)
    }

    @Test
    fun `present-alert shows a system alert, and the tapped button answers the page`() {
        val page = PluginHost.send(app, "present-alert", "post",
            """{"titleText":"Session ending","bodyText":"Stay signed in?","primaryAction":{"text":"Stay"},"secondaryAction":{"text":"Log out"}}""")

        // The reply is read without pumping; "primary" is the button ActivityHost answered with.
        assertEquals("primary", page.value)
        assertTrue(ActivityHost.started.single() is AlertActivity)
        // The single answered entry also serves as the failure message, so a mismatch shows what
        // was answered.
        assertTrue(ActivityHost.answered.single(), ActivityHost.answered.single().contains("Stay signed in?"))
    }

    @Test
    fun `a primary alert shows its texts on the branded screen`() {
        val page = PluginHost.send(app, "present-alert", "post",
            """{"variant":"primary","titleText":"Reality check","bodyText":"You have played for an hour.","primaryAction":{"text":"Keep playing"},"secondaryAction":{"text":"Stop"}}""")

        assertEquals("primary", page.value)
        val alert = ActivityHost.started.single() as PrimaryAlertActivity
        // The text list doubles as the failure message, so a missing text shows everything that
        // was on screen.
        assertTrue(texts(alert).toString(), texts(alert).containsAll(listOf("[Text] Reality check", "[Text] You have played for an hour.")))
        // ActivityHost taps the primary action's text, which is why the page value above is
        // "primary".
        assertEquals("PrimaryAlertActivity: the person taps \"Keep playing\"", ActivityHost.answered.single())
    }

    @Test
    fun `dismissing all modals closes every open modal`() {
        PluginHost.send(app, "open-modally", "post", """{"url":"https://localhost/a","title":"A"}""")
        // nested:true opens B over A, so the wait is for two started activities.
        PluginHost.send(app, "open-modally", "post", """{"url":"https://localhost/b","title":"B","nested":true}""")
        pumpUntil(3_000) { ActivityHost.started.size == 2 }

        // Called on the presenter directly rather than through a page message.
        VelbeVo.instance.dismissAllModals()
        pumpUntil(3_000) { ActivityHost.started.all { it.isFinishing } }
        assertTrue(ActivityHost.started.all { it.isFinishing })
    }

    @Test
    fun `the verification page's flow-complete message verifies the user and closes its modal`() {
        // Starting verification opens a modal itself; 5000 ms allows for that longer start.
        val verified = AccountVerification.getInstance().verifyUserAsync(AppDomain2.SkilledGames("nj"))
        assertTrue(pumpUntil(5_000) { ActivityHost.started.isNotEmpty() })
        val modal = ActivityHost.started.single() as ModalActivity

        // Delivers the flow-complete message as if the open verification page had sent it.
        WebHost.page("flow-complete", "complete", "{}")

        assertTrue(pumpUntil(3_000) { verified.isCompleted })
        // true means the user was verified, not only that the call finished.
        assertTrue(verified.getCompleted())
        // The capability's handler gets the presented modal, so it can close it.
        assertTrue(pumpUntil(3_000) { modal.isFinishing })
    }
}
