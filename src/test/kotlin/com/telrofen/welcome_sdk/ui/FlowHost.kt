package com.telrofen.welcome_sdk.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.telrofen.welcome_sdk.IncodeWelcome
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

/** The host screen flows start from, on a replacement [server]: starts a flow and opens the screens it starts. */
internal class FlowHost(private val server: stubs.servers.idsdk.IdSdkServer) {
    val host: Activity by lazy { org.robolectric.Robolectric.buildActivity(Activity::class.java).setup().get() }

    /** The controller of the last screen opened. */
    var opened: org.robolectric.android.controller.ActivityController<out Activity>? = null

    fun start(flow: String): StepListener = StepListener().also { listener ->
        com.telrofen.welcome_sdk.IncodeWelcome.Builder(org.robolectric.RuntimeEnvironment.getApplication(), server.url).build()
            .startWorkflow(host, com.telrofen.welcome_sdk.SessionConfig.Builder().setExternalToken("flow:$flow").build(), listener)
        org.junit.Assert.assertTrue(listener.started.await(10, java.util.concurrent.TimeUnit.SECONDS))
    }

    fun <T : Activity> nextScreen(type: Class<T>): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val intent: android.content.Intent? = shadowOf(host).nextStartedActivity
            if (intent != null) return org.robolectric.Robolectric.buildActivity(type, intent).also { opened = it }.setup().get()
            Thread.sleep(10)
        }
        throw AssertionError("No screen opened for " + type.simpleName)
    }
}

/** What the steps' tests hear from the flow: its session token, the first module start, success or errors. */
internal class StepListener : IncodeWelcome.OnboardingListener() {
    val errors = CopyOnWriteArrayList<Throwable>()
    val finished = CountDownLatch(1)
    val started = CountDownLatch(1)
    var token: String? = null
    var succeeded = false

    override fun onOnboardingSessionCreated(clientSessionId: String?, sessionToken: String?, error: String) {
        token = sessionToken
    }

    override fun onModuleStarted(module: com.telrofen.welcome_sdk.modules.BaseModule) = started.countDown()

    override fun onSuccess() {
        succeeded = true
        finished.countDown()
    }

    override fun onError(error: Throwable) {
        errors.add(error)
        finished.countDown()
    }
}

/** A camera frame of [background] with a grey ID card [cardWidthShare] of its width wide in its middle (none for null). */
fun frame(background: Int, cardWidthShare: Float? = null, w: Int = 320, h: Int = 240): Bitmap {
    val pixels = IntArray(w * h) { background }
    cardWidthShare?.let { share ->
        val cw = (w * share).toInt(); val ch = (cw * 0.63f).toInt()
        for (y in (h - ch) / 2 until (h + ch) / 2) for (x in (w - cw) / 2 until (w + cw) / 2) pixels[y * w + x] = Color.rgb(90, 90, 110)
    }
    return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, w, 0, 0, w, h) }
}
