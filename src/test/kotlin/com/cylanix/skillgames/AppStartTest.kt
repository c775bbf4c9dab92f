/*
 * Starts the app's MainApplication under Robolectric and checks what launch sets up: the Expo
 * modules, the launcher's startup splash, the registered logger and React packages, the Unity
 * host's scene hand-off and two file-sharing providers. launch resolves the launcher intent from
 * the package manager and takes that activity through Robolectric's full startup lifecycle. Expo
 * calls go through ExpoHost, and module events reach the test through the app context's
 * eventListener. Work posted to the main thread runs only when a test idles the main looper, so
 * each check of posted work comes after an idle.
 */
package com.cylanix.skillgames

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import app.ioc.ServiceLocator
import com.cylanix.libs.featuretoggles.react.FeatureTogglesReactPackage
import com.cylanix.libs.loggerum.LoggerUM
import com.cylanix.skillgames.rn.unity.UnityHostActivity
import logging.LogSinkFactory
import com.unity3d.player.UnityPlayer
import com.worldwinner.bridge.OverrideUnityActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.ExpoHost
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private lateinit var app: MainApplication

    @Before
    fun setUp() {
        // The cast fails if the manifest names another Application class.
        app = RuntimeEnvironment.getApplication() as MainApplication
        // Static record of messages sent to Unity; cleared so each test counts only its own.
        UnityPlayer.sentMessages.clear()
        // The Unity host's queue and instance are process-wide: each test starts with none.
        UnityHostActivity.clearPendingState()
        OverrideUnityActivity.instance = null
    }

    private fun launch(): MainActivity {
        // Follows whatever activity the manifest declares as launcher; !! fails the test if there
        // is none.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() drives create, start and resume; the cast fails if the launcher is not
        // MainActivity.
        return Robolectric.buildActivity(cls, intent).setup().get() as MainActivity
    }

    @Test
    fun manifestStartsTheApplicationAndTheLauncherShowsTheStartupSplash() {
        // Equal sizes mean every module listed in AppPackages.expoModules was registered with the
        // app context.
        assertEquals(AppPackages.expoModules.size, app.expoAppContext.moduleNames.size)
        assertTrue("UnityLauncher" in app.expoAppContext.moduleNames)
        val activity = launch()
        assertEquals("Loading…", activity.requireViewById<TextView>(R.id.startup_splash_label).text.toString())
        assertEquals("Version 1.0", activity.requireViewById<TextView>(R.id.startup_splash_version).text.toString())
        assertTrue(app.currentActivity === activity)
    }

    @Test
    fun theStartRegistersTheLoggerAndLeavesTheTogglesToJs() {
        // Resolved from the process-wide ServiceLocator that the application start fills; no
        // activity is needed.
        assertTrue(ServiceLocator.instance.get(LogSinkFactory::class.java) is LoggerUM)
        assertTrue(app.reactPackages.any { it is FeatureTogglesReactPackage })
    }

    @Test
    fun launcherModuleUpdatesThenDismissesTheSplash() {
        val activity = launch()
        // Arguments are progress, label and version; 812.0 shows as "Version 812", without a
        // decimal part.
        ExpoHost.call(app.expoAppContext, "UnityLauncher", "updateStartupSplash", listOf(0.25, "Fetching games", 812.0))
        assertEquals("Fetching games", activity.requireViewById<TextView>(R.id.startup_splash_label).text.toString())
        assertEquals("Version 812", activity.requireViewById<TextView>(R.id.startup_splash_version).text.toString())

        val outcome = ExpoHost.call(app.expoAppContext, "UnityLauncher", "dismissStartupSplash", listOf(null, null))
        assertTrue(outcome.settled)
        // Removing the splash is posted to the main thread, so the looper is idled before checking
        // that the view is gone.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, activity.findViewById<TextView>(R.id.startup_splash_label))
    }

    @Test
    fun unityReadyIsSentToJsAndAQueuedSceneGoesToUnityBase64Encoded() {
        val activity = launch()
        val events = mutableListOf<Pair<String, Map<String, Any?>?>>()
        app.expoAppContext.eventListener = { _, name, body -> events += name to body }

        // Carries the scene's keys plus "extra", which must not reach Unity.
        val scene = JSONObject(
            mapOf(
                "gameId" to "g1", "gameName" to "solitaire", "brand" to "b", "apiHostname" to "127.0.0.1",
                "applicationVersionId" to "7", "deviceNativeId" to "d", "authToken" to "t", "fdAuthToken" to "f",
                "extra" to "dropped",
            )
        )
        // Unity is not ready yet, so the scene is held and nothing is sent even after idling.
        UnityHostActivity.loadGame(scene.toString(), "req-1")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(UnityPlayer.sentMessages.isEmpty())

        // The third and fourth arguments name the game object and method that messages go to, as
        // the sent message's fields show; readiness releases the held scene.
        activity.setUnityReady("{\"v\":1}", "1.2", "Bridge", "LoadScene", "Ready", "Reset", null)
        shadowOf(Looper.getMainLooper()).idle()

        // Each event body is JSON with a name; readiness is reported before the dispatch.
        val names = events.map { JSONObject(it.second!!).getString("name") }
        assertEquals(listOf("unityReady", "loadGameDispatched"), names)
        val sent = UnityPlayer.sentMessages.single()
        assertEquals("Bridge", sent.gameObject)
        assertEquals("LoadScene", sent.method)
        assertNotNull(sent.message)
        // The message is not readable JSON; it is Base64 of the scene JSON, and decoding shows
        // only the known keys were kept.
        assertFalse(sent.message.contains("solitaire"))
        val decoded = JSONObject(String(Base64.getDecoder().decode(sent.message)))
        assertEquals("solitaire", decoded.getString("gameName"))
        assertFalse(decoded.has("extra"))
    }

    @Test
    fun aSceneWithoutItsRequiredKeysIsRejectedAndNothingReachesUnity() {
        val activity = launch()
        val events = mutableListOf<JSONObject>()
        app.expoAppContext.eventListener = { _, _, body -> events += JSONObject(body!!) }
        // Unity is ready first here, so the scene is rejected for its content, not held.
        activity.setUnityReady("{}", "1", "Bridge", "LoadScene", "Ready", "Reset", null)
        UnityHostActivity.loadGame("{\"gameName\":\"solitaire\"}", "req-2")
        shadowOf(Looper.getMainLooper()).idle()

        val rejected = events.single { it.getString("name") == "loadGameRejected" }
        // Only gameName is present, so the rejection reason is malformedScene and nothing is sent.
        assertEquals("malformedScene", JSONObject(rejected.getString("payload")).getString("reason"))
        assertTrue(UnityPlayer.sentMessages.isEmpty())
    }

    @Test
    fun shareCoreSharesItsFileThroughTheDeclaredProvider() {
        launch()
        val outcome = ExpoHost.call(app.expoAppContext, "ShareCore", "shareTextFile", listOf("score: 42", "../notes.txt", "Share"))
        assertTrue(outcome.settled)
        // ShareCore starts the chooser from the application context, so it is read from the
        // application's shadow.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The EXTRA_STREAM URI belongs to the ShareCore provider, and reading it returns the text
        // passed in.
        assertEquals("com.cylanix.skillgames.sharecoreprovider", uri.authority)
        assertEquals("score: 42", app.contentResolver.openInputStream(uri)!!.bufferedReader().readText())
    }

    @Test
    fun gameUtilsShareALogFileThroughTheirProvider() {
        // Written under filesDir/logs before launch, so the provider can serve it.
        val log = java.io.File(app.filesDir, "logs/game.log").apply { parentFile!!.mkdirs(); writeText("round 1") }
        val activity = launch()
        com.pellatec.androidgameutils.AndroidGameUtils(activity).shareFile(log.path)
        // Here the chooser is started from the activity, so it is read from the activity's shadow.
        val chooser = shadowOf(activity).nextStartedActivity
        @Suppress("DEPRECATION")
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.cylanix.skillgames.androidgameutils.fileprovider", uri.authority)
        assertEquals("round 1", app.contentResolver.openInputStream(uri)!!.bufferedReader().readText())
    }
}
