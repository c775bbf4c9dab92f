/*
 * Runs the app's full CPE start through ExpoHost with native graphics, then opens wallet pages
 * through WalletModule and plays page messages with WebHost.page. ActivityHost records activities
 * started in the app, and in others the intents that leave it. onIdle steps ActivityHost during
 * pumpUntil. Answers to JS promises are captured with PromiseImpl callbacks. stop clears both the
 * hook and the record so neither carries into the next test.
 */
package com.cylanix.core.libs.wallet.react

import com.cylanix.core.libs.wallet.utils.WalletProviders
import com.cylanix.core.libs.wallet.utils.WalletUriBuilder
import com.cylanix.core.libs.wallet.utils.applyUri
import com.cylanix.skillgames.MainApplication
import com.evreren.mobile_sdk.PxTestServer
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.PromiseImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import start.ActivityHost
import start.ExpoHost
import start.HostReactContext
import start.JsValues
import start.RnHost
import start.WebHost
import start.onIdle
import start.pumpUntil
import stubs.servers.phoneauth.DeviceKeyStore
import java.net.URI

/**
 * The wallet's pages as JS opens them after the app's start, and the messages the pages send. (Native graphics: the
 * start's own sandbox, as in CpeInitializationTest.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WalletPagesTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val react = HostReactContext(app, app.reactPackages)

    @Before
    fun start() {
        // Installed before the start, which runs further down in this method.
        DeviceKeyStore.install()
        // Read only for the effect of touching the property; the value is not kept.
        PxTestServer.server
        RnHost.call(react, "CoreConfigModule", "setConfig", JsValues.parseArgs(
            """[{"appDomain":{"product":"skilledGames","region":"nj"},"environment":{"type":"custom","api":"http://127.0.0.1:9","web":"http://127.0.0.1:9"},"clientAuthToken":"c"}]"""))
        // The start must return no error; every test here assumes it completed.
        assertEquals(null, ExpoHost.call(app.expoAppContext, "CpeInitialization", "initialize", emptyList()).error)
        ActivityHost.clear()
        onIdle = { ActivityHost.step(app) }
    }

    @After
    fun stop() {
        onIdle = null
        ActivityHost.clear()
    }

    @Test
    fun `the top-up page opens with the amounts JS asked for and JS gets the page's new balance`() {
        // A sentinel string tells "not yet answered" apart from a null answer.
        var answer: Any? = "unsettled"
        (react.getNativeModule("WalletModule") as WalletModule)
            .topUpFundsAsync(10.0, 25.0, null, PromiseImpl(Callback { args -> answer = args.firstOrNull() }, Callback { args -> answer = args.firstOrNull() }))
        assertTrue(pumpUntil { ActivityHost.started.isNotEmpty() })

        // The page's reply carries its URL; the query shows the amounts as "10.0" and "25.0".
        val page = WebHost.page("topup-complete", "topUpComplete", """{"newBalance":"35.00"}""").value as Map<*, *>
        assertTrue(page["url"].toString(), "/account/deposit/reload-balance?topUpAmount=10.0&balanceRequired=25.0" in page["url"].toString())
        // The message closes the page; once its screen is gone (the host destroys a finished activity), JS gets the balance.
        assertTrue(pumpUntil { answer != "unsettled" })
        assertTrue(ActivityHost.started.single().isDestroyed)
        // newBalance "35.00" reaches JS as the number 35.0.
        assertEquals(35.0, (answer as Number).toDouble(), 0.001)
    }

    @Test
    fun `a bank payout the person leaves answers the deposit page as cancelled when the app's callback link comes back`() {
        // Registers the app scheme so handleLink below accepts the skillgames callback link.
        RnHost.call(react, "CoreDeepLinksModule", "addScheme", JsValues.parseArgs("""["skillgames"]"""))
        (react.getNativeModule("WalletModule") as WalletModule).depositFundsAsync(null, PromiseImpl(Callback { }, Callback { }))
        assertTrue(pumpUntil { ActivityHost.started.isNotEmpty() })
        val sent = WebHost.page("payment", "payment/INTERCHECKS_ACH", """{"platform":"interchecks","widgetURL":"https://payouts.example/ach"}""")
        // The widget URL opens outside the app, so it appears in others, not in started.
        assertEquals("https://payouts.example/ach", ActivityHost.others.single().dataString)

        // The widget sends the person back to the app's callback link (the app schema and the provider's path).
        RnHost.call(react, "CoreDeepLinksModule", "handleLink", JsValues.parseArgs("""["skillgames://account/deposit/interchecks?errorCode=ERR_USER_EXITED_PLAID"]"""))
        // A later message's reply reports answers to earlier page messages, keyed by message.
        val later = WebHost.page("app-schema", "getAppSchema", "{}").value as Map<*, *>
        val answer = (later["earlierMessagesAnswered"] as Map<*, *>).values.single() as Map<*, *>
        // The payment message's own reply says its promise was still open when it was sent.
        assertEquals("(none yet: the page's promise is open)", (sent.value as Map<*, *>)["answerToPage"])
        assertEquals("cancel", answer["status"])
        assertEquals("Interchecks", answer["paymentProvider"])
    }

    @Test
    fun `a wallet link with an encoded query is built with it encoded once`() {
        val link = "skillgames://account/deposit/interchecks?note=a%20b&x%2By=1"
        // The round trip through applyUri and build must return the same string, so %20 and %2B
        // are not encoded a second time.
        assertEquals(link, (WalletProviders.getFactory().invoke() as WalletUriBuilder).applyUri(URI(link)).build().toString())
    }
}
