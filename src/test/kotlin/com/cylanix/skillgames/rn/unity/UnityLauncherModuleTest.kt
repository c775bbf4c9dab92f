/*
 * These tests drive the Expo module "UnityLauncher" against a stub Unity game and read what
 * reached Unity from UnityPlayer.sentMessages. A game moves through prepareGame, loadGame,
 * provideJoinRecord and resetIfNeeded, and each step is tied together by one request id. Each
 * call's emitted events are checked by name and in order. setUp clears the sent messages, the
 * host's pending state and the override activity instance, because all three are static and would
 * carry over between tests. tearDown closes any game a test started.
 */
package com.cylanix.skillgames.rn.unity

import android.os.Looper
import androidx.core.view.WindowInsetsCompat
import com.cylanix.skillgames.MainActivity
import com.cylanix.skillgames.MainApplication
import com.unity3d.player.UnityPlayer
import com.worldwinner.bridge.OverrideUnityActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.CallOutcome
import start.ExpoHost
import start.pumpUntil
import stubs.servers.unity.UnityGame
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UnityLauncherModuleTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * This is set only by the tests that start a game, so tearDown knows what to close.
     */
    private var game: UnityGame? = null

    /**
     * The scene JSON passed to loadGame; the stub game keeps the scene it received, and its
     * gameName is read back below.
     */
    private val scene = JSONObject(
        mapOf(
            "gameId" to "g-7", "gameName" to "Solitaire", "brand" to "b", "apiHostname" to "127.0.0.1",
            "applicationVersionId" to "42", "deviceNativeId" to "d", "authToken" to "t", "fdAuthToken" to "f",
        )
    ).toString()

    @Before
    fun setUp() {
        UnityPlayer.sentMessages.clear()
        UnityHostActivity.clearPendingState()
        OverrideUnityActivity.instance = null
    }

    @After
    fun tearDown() {
        game?.close()
    }

    private fun call(function: String, vararg args: Any?): CallOutcome =
        ExpoHost.call(app.expoAppContext, "UnityLauncher", function, args.toList())

    /**
     * Each event is rendered as "name(json)". This takes the text after the first "(", drops the
     * trailing ")", and reads the JSON's "name".
     */
    private fun names(outcome: CallOutcome) = outcome.events.map { JSONObject(it.substringAfter("(").removeSuffix(")")).getString("name") }

    /**
     * Sets up the main activity, starts the stub game with a replay folder in the cache dir, and
     * pumps until the module reports Unity ready. The later calls rely on that readiness.
     */
    private fun startGame(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        game = UnityGame(activity, File(app.cacheDir, "replays")).start()
        pumpUntil { call("isUnityReady").value == true }
        return activity
    }

    @Test
    fun aGameLoadsStartsWithItsJoinRecordAndResets() {
        startGame()
        assertEquals("ready", call("prewarmUntilReady").value)

        // prepareGame, loadGame and provideJoinRecord all use the same request id, "req-1".
        call("prepareGame", "req-1")
        val load = call("loadGame", scene, "req-1")
        // The expected sequence has two loadProgress events between the dispatch and gameReady.
        assertEquals(listOf("loadGameDispatched", "loadProgress", "loadProgress", "gameReady"), names(load))
        assertEquals("Solitaire", game!!.scene!!.getString("gameName"))

        val join = call("provideJoinRecord", "{\"tournamentInstanceEntryId\":\"e-9\"}", "req-1")
        assertEquals(listOf("provideJoinRecordDispatched", "startGame"), names(join))
        // The join record's entry id "e-9" names the replay file, and that file's text starts with
        // the scene's gameName.
        assertTrue(File(call("getReplayFilePath", "e-9").value as String).readText().startsWith("Solitaire"))

        val reset = call("resetIfNeeded")
        assertEquals(true, reset.value)
        assertEquals(listOf("resetCompleted"), names(reset))
        // Exactly three messages reach Unity, in the order the calls were made.
        assertEquals(listOf("LoadScene", "provideJoinRecord", "ResetGame"), UnityPlayer.sentMessages.map { it.method })
    }

    @Test
    fun aSceneLoadedBeforeUnityIsReadyWaitsForTheHandshake() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The scene is loaded before any game has started, so nothing may be sent to Unity yet.
        call("loadGame", scene, "req-2")
        assertTrue(UnityPlayer.sentMessages.isEmpty())

        game = UnityGame(activity, File(app.cacheDir, "replays")).start()
        // Starting the game completes the handshake, after which the held scene is the one message
        // sent.
        pumpUntil { UnityPlayer.sentMessages.isNotEmpty() }
        assertEquals("LoadScene", UnityPlayer.sentMessages.single().method)
    }

    @Test
    fun aCancelledLoadNeverReachesUnity() {
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
        call("loadGame", scene, "req-3")
        // The load is cancelled with the same id before Unity is ready, so the later handshake
        // finds nothing to send.
        call("cancelGameLoad", "req-3")
        startGame()
        assertTrue(UnityPlayer.sentMessages.isEmpty())
    }

    @Test
    fun aJoinRecordForASceneNotSentIsRejected() {
        startGame()
        // "req-unknown" was never prepared or loaded, so its join record has no scene to go with.
        val join = call("provideJoinRecord", "{}", "req-unknown")
        assertEquals(listOf("provideJoinRecordRejected"), names(join))
        assertTrue(UnityPlayer.sentMessages.isEmpty())
    }

    @Test
    fun withoutAHostTheCallsThatNeedOneFailOrAnswerNothing() {
        // With no started game there is no host: sendMessage rejects with code ERR_UNEXPECTED,
        // while the other calls answer null or false.
        assertEquals("ERR_UNEXPECTED", (call("sendMessage", "Obj", "Method", "m").error as Map<*, *>)["code"])
        assertNull(call("getDailyRewardFutureTime").value)
        assertEquals(false, call("resetIfNeeded").value)
        assertEquals(false, call("isUnityReady").value)
    }

    @Test
    fun withUnityInFrontTheBarsAreHiddenOnceNotOverAndOver() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Dismisses the startup splash right away, so the activity's bar handling is what the test
        // sees.
        activity.dismissStartupSplash(0.0, null)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        // Applies the bars: all are hidden over Unity in front; the insets that this dispatches ask for no more.
        activity.setHostHidden(false)
        // Runs at most 100 queued tasks. If applying the bars kept posting new work, the looper
        // would still be busy and the next assertion would fail.
        repeat(100) { if (!looper.isIdle) looper.runOneTask() }
        assertTrue(looper.isIdle)
        val insets = WindowInsetsCompat.toWindowInsetsCompat(activity.window.decorView.rootWindowInsets)
        assertFalse(insets.isVisible(WindowInsetsCompat.Type.statusBars()))
    }
}
