package com.cylanix.core.libs.wallet.garvevio

import android.app.Application
import app.wallet.WalletModule
import kotlinx.coroutines.CompletableDeferred
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.pumpUntil

/** The bank-payment lightbox as the payment page starts it; the lightbox (stand-in) is closed without paying. */
// The flow object is built by the first test (see launcherApp), so the flow's own test runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class LightboxTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * The lightbox flow is one per process (built with the Application of its first use); Robolectric makes an
     * Application per test, so what the flow starts is seen on the one it was built with.
     */
    private val launcherApp: Application get() = flowApp ?: app.also { flowApp = it }

    private companion object {
        var flowApp: Application? = null
    }

    private val page = JSONObject().put("platform", "garvevio").put("data", JSONObject().put("establishData",
        JSONObject().put("merchantId", "m-1").put("amount", 40).put("currency", "USD"))).toString()

    @Test
    fun `a lightbox opens with the establish data and a close without paying ends the flow`() {
        val promise = CompletableDeferred<String>()
        val manager = WalletModule.createGarvevioManager(launcherApp, null)
        manager.start("skillgames://wallet/deposit/garvevio-callback", page, promise)

        val intent = shadowOf(launcherApp).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val data = intent.getBundleExtra("ESTABLISH_DATA")!!.getSerializable("ESTABLISH_DATA") as HashMap<String, String>
        assertEquals("40", data["amount"])
        assertEquals("sandbox", data["env"])
        assertEquals("skillgames://wallet/deposit/garvevio-callback", data["metadata.urlScheme"])

        val activity = Robolectric.buildActivity(LightboxActivity::class.java, intent).setup()
        pumpUntil { activity.get().isFinishing }
        assertTrue(activity.get().isFinishing)
        // The bank flow's cancel clears the page's pending promise without answering it.
        assertFalse(promise.isCompleted)
        assertFalse((manager as GarvevioAuthorisation).isAuthorisationPending())
        // The callback link's route resumes the flow; a flow that has ended opens no lightbox again.
        assertTrue(GarvevioAuthorisation.isIdle)
        assertEquals(null, shadowOf(launcherApp).nextStartedActivity)
    }

    @Test
    fun `establish data without its object fails before the lightbox opens`() {
        val manager = WalletModule.createGarvevioManager(launcherApp, null)
        val failed = runCatching { manager.start("skillgames://cb", """{"data":{}}""", CompletableDeferred()) }
        assertTrue(failed.isFailure)
        assertEquals(null, shadowOf(launcherApp).nextStartedActivity)
    }
}
