/*
 * Drives ContactDetailsPresenter as PriroVoModule2 builds it, against a PriroVoServer stub reached
 * over HTTP and a Robolectric activity that hosts the sheet's Compose view. request() wires a
 * fresh locator whose API host is the server and registers a fake modal presenter and an
 * AccountApi proxy returning the given contact statuses. It then starts a server session, asks the
 * presenter for contact details and pumps until a sheet with text is on screen. Tests click
 * buttons by their visible text through the semantics tree, then check the answer the server
 * stored, the requests it saw, the dismiss count and the badge calls.
 */
package com.cylanix.libs.prirovo

import android.content.Context
import android.view.View
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.ViewGroup
import api.AccountApi
import app.api.CoreApiIdentities
import app.config3.AppDomain2
import app.config3.Config
import app.config3.Environment2
import app.endpoint.DefaultEndpointConfigSource
import app.ioc.ServiceLocator
import app.modal.ModalAction
import app.modal.ModalDialog
import app.modal.ModalHeader
import app.modal.VelbeVoAlertConfig
import app.modal.VelbeVoConfig
import app.user.ContactDetailStatus
import com.cylanix.core.libs.account.contract.ContactStatus
import app.user.Onboarding
import app.user.Session
import app.user.User
import app.user.UserContactDetails
import com.cylanix.coremodules.config.CoreConfig
import com.cylanix.libs.prirovo.contactdetails.ContactDetailsPresenter
import com.cylanix.libs.prirovo.di.PriroVoModule2
import com.cylanix.libs.prirovo.observability.ObservabilityListener
import com.cylanix.libs.prirovo.usecase.GetUserUseCase
import com.cylanix.libs.prirovo.usecase.NotificationBadgePresenter
import com.cylanix.libs.prirovo.state.NotificationBadge
import dagger.internal.DoubleCheck
import java.lang.reflect.Proxy
import java.util.Date
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import modal.IModalPresenter
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import start.pumpUntil
import stubs.servers.prirovo.PriroVoServer

/**
 * The hub's "are your contact details up to date?" sheet as the hub's graph (PriroVoModule2) wires it: shown when a
 * detail needs an update, "Looks correct" confirms and "Not now" puts the question off at the account backend.
 */
@RunWith(RobolectricTestRunner::class)
class VerifyContactDetailsTest {
    private val server = PriroVoServer()
    /**
     * SupervisorJob keeps one failed child from cancelling the presenter's other work; the scope
     * is cancelled in stop() after each test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * One activity per test instance; Sheets puts the sheet's view into it, and nodes() reads it
     * back.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @After
    fun stop() {
        // The presenter's scope is cancelled before the server closes, so pending work is stopped
        // before its host goes away.
        scope.cancel()
        server.close()
    }

    /** The app's modal presenter's part: shows the sheet's view in the activity; records what was shown. */
    private class Sheets(private val activity: ComponentActivity) : IModalPresenter {
        /**
         * Holds "sheet", "alert" or "modal <title>" in call order; the tests expect exactly one
         * "sheet" for stale details and nothing for current ones.
         */
        val shown = mutableListOf<String>()
        /**
         * Counts dismiss() calls on every dialog handed out; each answer test expects exactly 1.
         */
        var dismissed = 0
        override fun presentAlert(config: VelbeVoAlertConfig) { shown += "alert" }
        /**
         * The view is built and set on the UI thread, and the returned Deferred completes only
         * after that. A caller awaiting the dialog therefore sees the sheet already on screen.
         */
        override fun presentBottomSheet(config: ModalHeader, content: (Context) -> View): Deferred<ModalDialog> {
            shown += "sheet"
            val shownDialog = CompletableDeferred<ModalDialog>()
            activity.runOnUiThread {
                activity.setContentView(content(activity))
                shownDialog.complete(dialog())
            }
            return shownDialog
        }
        override fun presentModal(config: VelbeVoConfig, content: (Context) -> View): Deferred<ModalDialog> {
            shown += "modal ${config.titleText}"
            // Modals are only recorded, never shown; the dialog is handed back already complete.
            return CompletableDeferred(dialog())
        }
        override fun dismissAllModals() {}
        override fun initialize() {}
        /**
         * A fresh dialog per call whose only effect is counting dismissals; its text and listeners
         * are ignored.
         */
        private fun dialog() = object : ModalDialog {
            override var backAction: () -> Unit = {}
            override fun getText() = ""
            override fun setText(value: String) {}
            override fun dismiss() { dismissed++ }
            override fun setOnDismissListener(listener: () -> Unit) {}
        }
    }

    /**
     * Only updateBadgeText, which records its text, and markRead, which records "read", leave a
     * trace. The answer tests expect exactly ["read", answer].
     */
    private class Badges : NotificationBadgePresenter {
        val events = mutableListOf<String>()
        override fun showBadge(domain: AppDomain2?, visible: Boolean, color: String?, text: String?, durationMs: Int, decorator: NotificationBadge?) {}
        override fun clearBadge(domain: AppDomain2?) {}
        override fun updateBadgeText(domain: AppDomain2?, text: String?, color: String?) { events += "$text" }
        override fun markSeen(domain: AppDomain2?) {}
        override fun markRead(domain: AppDomain2?) { events += "read" }
        override fun resetBadge(domain: AppDomain2?) {}
        override fun setBadgeSuppressed(domain: AppDomain2?, suppressed: Boolean) {}
        override fun setIndicatorVisible(domain: AppDomain2?, visible: Boolean) {}
        override fun showNotification(domain: AppDomain2?, title: String?, subtitle: String?, durationMs: Int, backgroundColor: String?, textColor: String?, seenColor: String?, notificationBadge: NotificationBadge?) {}
    }

    /** The account module's part (not in the build yet): the user with the statuses of their contact details. */
    private fun account(statuses: List<ContactDetailStatus>) =
        Proxy.newProxyInstance(AccountApi::class.java.classLoader, arrayOf(AccountApi::class.java)) { _, method, _ ->
            if (method.name == "getUserWithContactDetailStatusAsync") {
                // Only the contact-status lookup is answered, with a fixed user and the given
                // statuses. Any other AccountApi call throws UnsupportedOperationException.
                CompletableDeferred(UserContactDetails(User("u1", "Kim", "Lee", null, "kim", true, "kim@example.com", null,
                    "2024-01-01", Onboarding(false), null, null, null, null, "US", null), statuses))
            } else throw UnsupportedOperationException(method.name)
        } as AccountApi

    /**
     * The token is the one the stub server issued, so calls made with this session are accepted
     * there. The session expires one hour (3,600,000 ms) from now.
     */
    private fun session(token: String) = object : Session {
        override val sessionId = "s1"
        override val token = token
        override val expires = Date(System.currentTimeMillis() + 3_600_000)
        override val loginExpires = Date()
        override val userId = "u1"
        override val product = "skilledGames"
        override val region = "NJ"
    }

    /**
     * Returns the fake presenter, the badge recorder and the session once the sheet is up, or once
     * waitMs has run out. pumpUntil's result is ignored here, so a sheet that never shows only
     * fails the caller's own checks.
     */
    private fun request(statuses: List<ContactDetailStatus>, waitMs: Long = 15_000): Triple<Sheets, Badges, Session> {
        val ioc = ServiceLocator()
        CoreConfig(ioc, CoroutineScope(Dispatchers.Unconfined)).apply {
            install(RuntimeEnvironment.getApplication())
            // Environment2.Custom points both hosts at the stub server, so every request in the
            // test goes there.
            registerBridge(Config(AppDomain2.SkilledGames("NJ"), "token", Environment2.Custom(server.baseUrl, server.baseUrl), "1.0"))
        }
        // Endpoint config must be initialized before CoreApiIdentities can be resolved on the next
        // line.
        DefaultEndpointConfigSource(ioc).initialize()
        assertEquals(server.baseUrl, ioc.resolve(CoreApiIdentities::class.java)!!.host.trimEnd('/'))
        val sheets = Sheets(activity).also { ioc.register(IModalPresenter::class.java, it) }
        ioc.register(AccountApi::class.java, account(statuses))
        val badges = Badges()
        val observability = ObservabilityListener { }
        val module = PriroVoModule2()
        // The OkHttpClient is created lazily through DoubleCheck.lazy, the same holder type the
        // module's providers take.
        val client = module.provideContactDetailsStatusClient(
            module.provideContactDetailsStatusFactory(DoubleCheck.lazy { OkHttpClient() }, ioc), observability)
        val presenter: ContactDetailsPresenter = module.provideVerifyContactDetailsPresenter(client, ioc, badges, scope)

        // The server must know the user before startSession("u1") can issue a token for it.
        server.addUser(PriroVoServer.User("u1", "kim", "Kim", "Lee", 100.0, 60))
        val session = session(server.startSession("u1"))
        presenter.onContactDetailsRequested(session, AppDomain2.SkilledGames("NJ"), GetUserUseCase(ioc, null, observability))
        // Waits for both a recorded sheet and Compose text: the sheet is recorded before its view
        // is set on the UI thread, so text shows up later.
        pumpUntil(waitMs) { sheets.shown.isNotEmpty() && texts().isNotEmpty() }
        return Triple(sheets, badges, session)
    }

    /** The sheet's Compose nodes, merged as a person reads them. */
    private fun nodes(): List<SemanticsNode> {
        // Compose roots are found by walking the whole view tree from the decor view, since the
        // sheet's view can sit anywhere under it.
        val roots = mutableListOf<RootForTest>()
        fun walk(v: View) { if (v is RootForTest) roots += v; if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(activity.window.decorView)
        val out = mutableListOf<SemanticsNode>()
        // A depth-first collection, so parents come before their children in the list.
        fun collect(n: SemanticsNode) { out += n; n.children.forEach(::collect) }
        roots.forEach { collect(it.semanticsOwner.rootSemanticsNode) }
        return out
    }

    /**
     * Each node's Text property is a list of AnnotatedStrings; nodes without text add nothing.
     */
    private fun texts() = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun click(text: String) {
        // The text must match exactly and the node must have a click action; first() throws
        // NoSuchElementException when no node qualifies.
        val node = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && n.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Idling the main looper runs whatever the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * One email detail marked NEEDS_UPDATE, the case that makes the presenter show the sheet.
     */
    private val stale = listOf(ContactDetailStatus("EMAIL", ContactStatus.NEEDS_UPDATE, "kim@example.com", null))

    @Test
    fun looksCorrectConfirmsTheDetailsAtTheBackend() {
        val (sheets, badges, _) = request(stale)
        assertEquals(listOf("sheet"), sheets.shown)
        assertTrue(texts().toString(), texts().contains("kim@example.com"))
        click("Looks correct")

        // The answer reaches the server asynchronously, so the test polls for it before reading
        // it.
        assertTrue(pumpUntil { server.users.getValue("u1").contactDetailsAnswer != null })
        assertEquals("confirmed", server.users.getValue("u1").contactDetailsAnswer)
        // The confirm call is seen as this method and path on the server.
        assertTrue(server.requests.contains("POST /users/current/contact-details-status/confirm"))
        assertEquals(1, sheets.dismissed)
        // The sheet counts as read once shown; the answer is tracked when given.
        assertTrue(pumpUntil { badges.events == listOf("read", "looks_correct") })
    }

    @Test
    fun notNowPutsTheQuestionOff() {
        val (sheets, badges, _) = request(stale)
        click("Not now")

        assertTrue(pumpUntil { server.users.getValue("u1").contactDetailsAnswer != null })
        // "Not now" is stored as "dismissed", where "Looks correct" is stored as "confirmed".
        assertEquals("dismissed", server.users.getValue("u1").contactDetailsAnswer)
        assertEquals(1, sheets.dismissed)
        assertTrue(pumpUntil { badges.events == listOf("read", "not_now") })
    }

    @Test
    fun aUserLookupThatFailedOnceIsTriedAgain() = kotlinx.coroutines.runBlocking {
        val ioc = ServiceLocator()
        var lookups = 0
        // The proxy ignores which method is called: every call counts as a lookup, the first fails
        // with IOException and later ones answer with the stale statuses.
        ioc.register(AccountApi::class.java, Proxy.newProxyInstance(AccountApi::class.java.classLoader, arrayOf(AccountApi::class.java)) { _, _, _ ->
            // The first lookup fails (the network was briefly down); the next one is answered.
            if (++lookups == 1) CompletableDeferred<UserContactDetails?>().apply { completeExceptionally(java.io.IOException("offline")) }
            else account(stale).getUserWithContactDetailStatusAsync(app.user.SessionHint.Local, null)
        } as AccountApi)
        val getUser = GetUserUseCase(ioc, AppDomain2.SkilledGames("NJ"), ObservabilityListener { })
        // The failed lookup comes back as null rather than throwing.
        assertNull(getUser.loadForProduct(null))
        // The second call looks the user up again instead of keeping the failure, and returns the
        // statuses.
        assertEquals(stale, getUser.loadForProduct(null))
    }

    @Test
    fun detailsThatAreCurrentAskNothing() {
        val current = listOf(ContactDetailStatus("EMAIL", ContactStatus.CURRENT, "kim@example.com", null))
        // The wait is cut to 1.5 s because the pump condition never becomes true when nothing is
        // shown.
        val (sheets, _, _) = request(current, waitMs = 1_500)
        assertTrue(sheets.shown.isEmpty())
        // With no sheet there is no answer, so the server's stored answer stays null.
        assertNull(server.users.getValue("u1").contactDetailsAnswer)
    }
}
