/*
 * Robolectric tests drive the process-wide BrazeCoreManager. They check that the app's start
 * installs a foreground-aware notification factory that drops pushes for an opted-out user. They
 * also check that deep links sent through Braze's deeplink handler are held until JS reports
 * readiness, then reach the event listener in arrival order. setUp flushes links left queued by
 * attaching a throwaway listener, marking ready, then detaching it. tearDown detaches the listener
 * and resets the opt-out, so the next test starts from defaults.
 */
package com.cylanix.skillgames.rn.braze

import android.net.Uri
import android.os.Bundle
import app.braze.ForegroundAwareNotificationFactory
import com.braze.Braze
import com.braze.enums.Channel
import com.braze.models.push.BrazeNotificationPayload
import com.braze.ui.BrazeDeeplinkHandler
import com.braze.ui.actions.UriAction
import com.cylanix.skillgames.MainApplication
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's start installs Braze's push handling (BrazeCorePackage → BrazeCoreManager). */
@RunWith(RobolectricTestRunner::class)
class BrazeCorePackageTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * Records each emitted event as its name and body map; the deep link tests read the link from
     * the body's "url" key.
     */
    private val events = mutableListOf<Pair<String, Map<String, Any?>>>()

    @Before
    fun setUp() {
        // The manager is process-wide: links an earlier test left queued are delivered (and dropped) first.
        BrazeCoreManager.setEventListener { _, _ -> }
        BrazeCoreManager.setDeepLinkReady(true)
        // Detaching the listener also clears readiness (the third test pins this), so every test
        // begins with links queuing again.
        BrazeCoreManager.setEventListener(null)
    }

    @After
    fun tearDown() {
        BrazeCoreManager.setEventListener(null)
        // The opt-out is process-wide as well; left true, it would drop the pushes of later tests.
        BrazeCoreManager.setPushOptedOut(false)
    }

    /**
     * Sends a URL through Braze's shared deeplink handler as a content-card link, which is the
     * path the manager watches and queues.
     */
    private fun link(url: String) =
        BrazeDeeplinkHandler.getInstance().gotoUri(app, UriAction(Uri.parse(url), null, false, Channel.CONTENT_CARD))

    @Test
    fun theStartInstallsTheFactoryAndAnOptedOutUsersPushIsDropped() {
        val factory = Braze.customBrazeNotificationFactory
        assertTrue(factory is ForegroundAwareNotificationFactory)
        BrazeCoreManager.setEventListener { name, body -> events += name to body }
        BrazeCoreManager.setPushOptedOut(true)

        val push = BrazeNotificationPayload(Bundle().apply { putString("t", "Your game starts") }, Bundle(), app)
        // A null notification and no emitted event together mean the opted-out user's push is
        // dropped silently.
        assertNull(factory!!.createNotification(push))
        assertTrue(events.isEmpty())
    }

    @Test
    fun deepLinksWaitUntilJsIsReadyAndArriveInOrder() {
        BrazeCoreManager.setEventListener { name, body -> events += name to body }
        link("skillgames://lobby")
        link("skillgames://games/solitaire")
        // A listener is attached, but without readiness nothing is emitted yet.
        assertTrue(events.isEmpty())

        BrazeCoreManager.setDeepLinkReady(true)
        assertEquals(listOf("skillgames://lobby", "skillgames://games/solitaire"), events.map { it.second["url"] })
        assertEquals(setOf("deepLink"), events.map { it.first }.toSet())
    }

    @Test
    fun removingTheListenerClearsReadinessSoLinksQueueAgain() {
        BrazeCoreManager.setEventListener { name, body -> events += name to body }
        BrazeCoreManager.setDeepLinkReady(true)
        BrazeCoreManager.setEventListener(null)
        BrazeCoreManager.setEventListener { name, body -> events += name to body }
        link("skillgames://wallet")
        assertTrue(events.isEmpty())
    }
}
