/*
 * Calls the AppsFlyerCore Expo module through ExpoHost.call, the way JS does, against the real
 * MainApplication. Before initialize, the module reports itself uninitialized but still accepts
 * events. The test then starts MainActivity from a deep-link intent and listens for "deepLink"
 * events. It calls initialize and pumps until the SDK reports the link. After that, user id and
 * event calls go through, and malformed event JSON comes back as an error result.
 */
package app.appsflyer

import android.content.Intent
import android.net.Uri
import com.cylanix.skillgames.MainActivity
import com.cylanix.skillgames.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.ExpoHost
import start.pumpUntil

/** AppsFlyerCore as JS calls it, in an app opened from a deep link. */
@RunWith(RobolectricTestRunner::class)
class AppsFlyerModuleTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    /**
     * Forwards the function name and arguments as a list; the result carries either a value or an
     * error.
     */
    private fun call(function: String, vararg args: Any?) =
        ExpoHost.call(app.expoAppContext, "AppsFlyerCore", function, args.toList())

    @Test
    fun startsOnTheLinkThatOpenedTheAppAndLogsEvents() {
        assertEquals(false, call("isInitialized").value)
        // Logging before initialize returns no error.
        assertNull(call("logEvent", "af_level_achieved", "{\"level\":3}").error)

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("faceoff://af?deep_link_value=lobby%2Fslots"))
        Robolectric.buildActivity(MainActivity::class.java, link).setup()
        val links = mutableListOf<Map<String, Any?>?>()
        // The listener is set before initialize, so the asynchronously resolved link lands in
        // links.
        app.expoAppContext.eventListener = { _, event, body -> if (event == "deepLink") links += body }
        call("initialize", "app-id", "dev-key", false)
        // The SDK resolves the link on its own threads.
        pumpUntil { links.isNotEmpty() }
        // deep_link_value arrives URL-decoded (lobby%2Fslots becomes lobby/slots). isDeferred is
        // false because the link itself opened the app.
        assertEquals(listOf(mapOf("url" to "lobby/slots", "isDeferred" to false, "source" to "udl")), links)
        assertEquals(true, call("isInitialized").value)

        assertNull(call("setUserId", "player-7").error)
        assertNull(call("logEvent", "af_login", "{\"af_revenue\":\"9.99\"}").error)
        // Unparseable params produce an error result instead of throwing.
        assertNotNull(call("logEvent", "broken", "{not json").error)
    }
}
