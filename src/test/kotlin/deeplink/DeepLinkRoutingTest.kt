/*
 * Tests DeepLinkManager on a fresh ServiceLocator per test. A link is handled when its scheme is
 * registered, or its scheme and host form a registered origin, and its path starts with a
 * registered path at a segment boundary; that path's handler then decides the answer. A payload
 * handler can pass the link to JsPathHandlerImpl, which sends an event to JavaScript and completes
 * only once setHandled is called with its native id. Registration refuses overlapping paths, bad
 * schemes and bad origins with IllegalStateException.
 */
package deeplink

import app.ioc.ServiceLocator
import com.cylanix.coremodules.deeplinks.react.JsPathHandlerImpl
import com.cylanix.coremodules.deeplinks.react.MapEventSender
import deeplink2.CoreDeepLinks
import deeplink2.DeepLinkPayload
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkRoutingTest {
    private val ioc = ServiceLocator()
    private val manager = DeepLinkManager(ioc)

    @Test
    fun incomingLinkReachesTheJsHandlerOfItsPathAndResolvesWithItsAnswer() = runBlocking {
        val events = mutableListOf<Pair<String, Map<*, *>>>()
        // Events sent to JavaScript are recorded here, and each link gets the native id "native-1"
        // that setHandled uses below.
        val store = JsPathHandlerImpl({ name, data -> events += name to data }, { "native-1" })
        manager.initialize()
        // initialize registers the manager in the locator as CoreDeepLinks.
        assertSame(manager, ioc.get(CoreDeepLinks::class.java))
        manager.addScheme("skillgames")
        manager.addOrigin("https://games.example")
        manager.registerPathWithPayload("/wallet/deposit") { payload -> store.resolveLink(payload, "js-7") }

        val handled = manager.handleIncomingLink("https://games.example/wallet/deposit?amount=5")
        assertEquals("callJsPathWithDeepLinkHandler", events.single().first)
        assertEquals("/wallet/deposit", events.single().second["registeredPath"])
        assertEquals("js-7", events.single().second["uuidJsCallback"])
        // The answer stays open until the JavaScript side reports back.
        assertFalse(handled.isCompleted)
        store.setHandled("native-1", true)
        assertTrue(handled.await())
    }

    @Test
    fun schemeLinkGivesThePathHandlerTheRestOfTheLink() = runBlocking {
        val received = CompletableDeferred<String>()
        manager.addScheme("skillgames")
        manager.registerPath("/games") { rest -> received.complete(rest); CompletableDeferred(true) }

        // In a scheme link the host "games" acts as the first path segment, so "/games" matches
        // and its handler gets the remainder "lobby/42".
        assertTrue(manager.handleIncomingLink("skillgames://games/lobby/42").await())
        assertEquals("lobby/42", received.await())
    }

    @Test
    fun linksThatMatchNoRegistrationAreNotHandled() = runBlocking {
        assertFalse("nothing registered", manager.handleIncomingLink("skillgames://games").await())
        manager.addScheme("skillgames")
        manager.addOrigin("https://games.example")
        manager.registerPath("/games") { CompletableDeferred(true) }

        assertFalse("unregistered path", manager.handleIncomingLink("skillgames://wallet").await())
        // "gamesroom" shares the "games" prefix but is a different segment, so it does not match.
        assertFalse("a longer word", manager.handleIncomingLink("skillgames://gamesroom/1").await())
        assertFalse("other scheme", manager.handleIncomingLink("otherapp://games").await())
        assertFalse("other host", manager.handleIncomingLink("https://evil.example/games").await())
        assertTrue(manager.handleIncomingLink("https://games.example/games").await())
    }

    @Test
    fun overlappingPathsAndMalformedSchemesOrOriginsAreRefused() {
        manager.registerPath("/wallet") { CompletableDeferred(true) }
        assertThrows { manager.registerPathWithPayload("/wallet/deposit") { _: DeepLinkPayload -> CompletableDeferred(true) } }
        assertThrows { manager.addScheme("1bad") }
        assertThrows { manager.addOrigin("games.example") }
        assertThrows { manager.addOrigin("https://bad_host!") }
        manager.setHost("https://games.example/")
        // Only the origin from setHost is listed, with its trailing slash removed, so none of the
        // refused origins were kept. getHost returns the host as given.
        assertEquals(listOf("https://games.example"), manager.getOrigins())
        assertEquals("https://games.example/", manager.getHost())
    }

    @Test
    fun initializingTwiceIsRefused() {
        manager.initialize()
        assertThrows { manager.initialize() }
    }

    /**
     * Only IllegalStateException passes; any other exception propagates and fails the test.
     */
    private fun assertThrows(block: () -> Unit) {
        try {
            block()
        } catch (e: IllegalStateException) {
            return
        }
        throw AssertionError("expected IllegalStateException")
    }
}
