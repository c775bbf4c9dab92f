package com.telrofen.welcome_sdk.ui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import camerahost.StandInCamera
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.SessionConfig
import com.telrofen.welcome_sdk.ui.selfie_capture.SelfieScanActivity
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.servers.idsdk.IdSdkServer

/**
 * The selfie step of a flow: frames without a face are reported, the face that follows is taken and
 * uploaded, and the flow goes on. Not run yet: the selfie needs RecogKitProvider (still a fake in the check).
 */
@RunWith(RobolectricTestRunner::class)
class SelfieStepTest {

    private lateinit var server: IdSdkServer
    private lateinit var app: Application
    private val host: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    private fun frame(background: Int, cardWidthShare: Float? = null, w: Int = 320, h: Int = 240): Bitmap {
        val pixels = IntArray(w * h) { background }
        cardWidthShare?.let { share ->
            val cw = (w * share).toInt(); val ch = (cw * 0.63f).toInt()
            for (y in (h - ch) / 2 until (h + ch) / 2) for (x in (w - cw) / 2 until (w + cw) / 2) pixels[y * w + x] = Color.rgb(90, 90, 110)
        }
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, w, 0, 0, w, h) }
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        server = IdSdkServer().start()
        val settings = JSONObject().put("selfieShowTutorials", false)
        server.defineFlow("selfie", "Selfie", JSONArray().put(JSONObject().put("key", "SELFIE").put("configuration", settings)))
    }

    @After
    fun tearDown() {
        if (IncodeWelcome.isInitialized) IncodeWelcome.getInstance().release()
        server.stop()
        StandInCamera.reset()
    }

    private fun <T : Activity> nextScreen(type: Class<T>): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val intent: Intent? = shadowOf(host).nextStartedActivity
            if (intent != null) return Robolectric.buildActivity(type, intent).setup().get()
            Thread.sleep(10)
        }
        throw AssertionError("No screen opened for " + type.simpleName)
    }

    private fun face(size: Float, w: Int = 320, h: Int = 240): Bitmap {
        val pixels = IntArray(w * h) { Color.rgb(40, 70, 160) }
        val fw = size.toInt(); val fh = (size * 1.2f).toInt()
        for (y in (h - fh) / 2 until (h + fh) / 2) for (x in (w - fw) / 2 until (w + fw) / 2) pixels[y * w + x] = Color.rgb(220, 160, 130)
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, w, 0, 0, w, h) }
    }

    @Test
    fun selfie_reportsNoFace_thenUploadsTheFace() {
        StandInCamera.queue(*Array(8) { frame(Color.rgb(40, 70, 160)) }, *Array(40) { face(150f) })
        val listener = StepListener()
        IncodeWelcome.Builder(app, server.url).build()
            .startWorkflow(host, SessionConfig.Builder().setExternalToken("flow:selfie").build(), listener)
        assertTrue(listener.started.await(10, TimeUnit.SECONDS))
        val session = server.sessions.getValue(listener.token!!)
        val screen = ScreenDriver(nextScreen(SelfieScanActivity::class.java))

        assertTrue(screen.texts().toString(), screen.waitUntil { screen.shows("no face") })
        assertTrue(screen.texts().toString(), screen.waitUntil(20_000) { session.faces.isNotEmpty() })
        assertTrue(listener.finished.await(10, TimeUnit.SECONDS))
        assertTrue(listener.errors.toString(), listener.succeeded)
    }
}
