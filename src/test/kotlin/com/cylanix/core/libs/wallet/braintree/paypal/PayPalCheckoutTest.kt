package com.cylanix.core.libs.wallet.braintree.paypal

import android.app.Application
import android.content.Intent
import com.braintreepayments.api.paypal.PayPalCheckoutRequest
import com.braintreepayments.api.paypal.PayPalPaymentIntent
import com.braintreepayments.api.paypal.PayPalPaymentUserAction
import app.wallet.WalletModule
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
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

/**
 * PayPal checkout as the payment page starts it: the wallet's PayPal manager hands the page's payload to the flow
 * launcher, which starts PayPalHostActivity; the checkout runs through Braintree (the stand-in: unpaid) and the page's
 * promise gets the outcome.
 */
@OptIn(ExperimentalCoroutinesApi::class)
// The flow object is built by the first test (see launcherApp), so the flow's own test runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class PayPalCheckoutTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val returnLink = "https://games.example/braintree-payments"

    /**
     * The PayPal wallet is one per process (built with the Application of its first use); Robolectric makes an
     * Application per test, so what its flow launcher starts is seen on the one it was built with.
     */
    private val launcherApp: Application get() = walletApp ?: app.also { walletApp = it }

    private companion object {
        var walletApp: Application? = null
    }

    private fun pagePayload(token: String = "sandbox_client_token") = JSONObject()
        .put("platform", "braintree")
        .put("token", token)
        .put("data", JSONObject().put("method", "paypal").put("data", JSONObject()
            .put("walletUmPayPalAppSwitchEnabled", false).put("flow", "checkout").put("intent", "sale")
            .put("currency", "USD").put("locale", "en_US").put("enableShippingAddress", false)
            .put("useraction", "commit").put("amount", 25)))
        .toString()

    private fun startCheckout(payload: String = pagePayload()): CompletableDeferred<String> {
        val promise = CompletableDeferred<String>()
        WalletModule.createPayPalManager(launcherApp).onRequestResult(payload, promise, returnLink, "skillgames")
        return promise
    }

    @Test
    fun `a checkout started from its activity ends unpaid and the page hears it was cancelled`() {
        val promise = startCheckout()
        val launch = shadowOf(launcherApp).nextStartedActivity
        assertEquals(PayPalHostActivity::class.java.name, launch.component!!.className)
        assertEquals("LAUNCH", launch.getStringExtra("paypal_mode"))

        val activity = Robolectric.buildActivity(PayPalHostActivity::class.java, launch).setup()
        val storage = PayPalPendingRequestPrefsStorage(app)
        pumpUntil { kotlinx.coroutines.runBlocking { storage.getPendingRequest() } != null }
        assertFalse(promise.isCompleted)

        // The person comes back through the return link without paying: the wallet's return route hands it over.
        assertTrue(PayPalWallet.handleCallbackPath("$returnLink?token=EC-1"))
        val back = shadowOf(launcherApp).nextStartedActivity
        assertEquals("RETURN", back.getStringExtra("paypal_mode"))
        activity.newIntent(back)
        pumpUntil { promise.isCompleted }

        assertEquals("cancel", JSONObject(promise.getCompleted()).getString("status"))
        assertTrue(activity.get().isFinishing)
    }

    @Test
    fun `a page payload without the client token fails before anything starts`() {
        val promise = startCheckout(pagePayload(token = ""))
        val answer = JSONObject(promise.getCompleted())
        assertEquals("failure", answer.getString("status"))
        assertEquals("Decoding payment platform from dynamic web payload failed", answer.getString("error"))
        assertEquals(null, shadowOf(launcherApp).nextStartedActivity)
    }

    @Test
    fun `the activity opened without a registered client fails the pending checkout`() {
        val promise = startCheckout()
        shadowOf(launcherApp).nextStartedActivity
        val stale = Intent(app, PayPalHostActivity::class.java).putExtra("paypal_session_id", "gone").putExtra("paypal_mode", "LAUNCH")
        val activity = Robolectric.buildActivity(PayPalHostActivity::class.java, stale).setup()

        val answer = JSONObject(promise.getCompleted())
        assertEquals("failure", answer.getString("status"))
        assertEquals("No PayPal client available. Please try again.", answer.getString("error"))
        assertTrue(activity.get().isFinishing)
    }

    @Test
    fun `the checkout request carries the page's intent and user action`() {
        val data = JSONObject(pagePayload()).getJSONObject("data").getJSONObject("data").toString()
        val request = PayPalRequestFactory.createRequest(data) as PayPalCheckoutRequest
        assertEquals(PayPalPaymentIntent.SALE, request.intent)
        assertEquals(PayPalPaymentUserAction.USER_ACTION_COMMIT, request.userAction)
    }
}
