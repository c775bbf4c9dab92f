/*
 * Runs the ID scan path against an IdSdkServer that defines one onboarding flow with a single
 * phone step that asks for OTP. setUp feeds a QA, US, skilledGames config through the
 * CoreConfigModule bridge call, as the React side would. The first two tests register the handler
 * on a new PluginRegistry, send page messages, and pump until an activity start is recorded. The
 * third test starts the wrapper activity directly, drives the phone screens, and collects results
 * through the observer hub. tearDown releases the SDK instance if it was initialized and stops the
 * server, so no state carries between tests.
 */
package com.cylanix.core.libs.accountverification

import android.content.Intent
import com.cylanix.core.libs.accountcommon.usecase.PresentModalWebViewUseCase
import com.cylanix.core.libs.accountverification.incode.IncodeConfigStore
import com.cylanix.core.libs.accountverification.incode.IncodeIDScanResult
import com.cylanix.core.libs.accountverification.incode.IncodeSdkObserverHub
import com.cylanix.core.libs.accountverification.incode.IncodeWrapperActivity
import com.cylanix.coremodules.webview.plugins.PluginRegistry
import com.cylanix.skillgames.MainApplication
import com.telrofen.welcome_sdk.IncodeWelcome
import start.ScreenDriver
import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneNumberActivity
import app.ioc.ServiceLocator
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.HostReactContext
import start.JsValues
import start.PluginHost
import start.RnHost
import start.pumpUntil
import stubs.servers.idsdk.IdSdkServer

/**
 * The verification page's ID scan: the page's `incode-idscan get` message reaches the plugin that the account
 * verification registers (the account facade's initialize does it on the app's registry; here on a registry of the
 * test's own, which the other tests' facade does not share), which starts IncodeWrapperActivity; the wrapper starts the ID SDK's workflow on the
 * ID backend (one phone step) and reports its result to the page.
 */
@RunWith(RobolectricTestRunner::class)
class IncodeIdScanTest {
    private lateinit var app: MainApplication
    private lateinit var server: IdSdkServer

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as MainApplication
        server = IdSdkServer().start()
        // One flow with a single PHONE step whose configuration turns on OTP verification. The
        // third test expects exactly the number screen and then the SMS code screen.
        server.defineFlow("onboarding", "Onboarding", JSONArray().put(JSONObject().put("key", "PHONE")
            .put("configuration", JSONObject().put("otpVerification", true))))
        val config = """[{"appDomain":{"product":"skilledGames","region":"nj"},"environment":{"type":"qa","country":"US"},"clientAuthToken":"t"}]"""
        // Passes the config as JS-style arguments to the module's setConfig, so CoreConfig is set
        // up through the same bridge call the React layer makes.
        RnHost.call(HostReactContext(app, app.reactPackages), "CoreConfigModule", "setConfig", JsValues.parseArgs(config))
    }

    @After
    fun tearDown() {
        // The SDK is held as a single instance. Releasing it lets the next test initialize it
        // again.
        if (IncodeWelcome.isInitialized) IncodeWelcome.getInstance().release()
        server.stop()
    }

    @Test
    fun pageMessageWithoutTokenIsRefused_andWithOneStartsTheIdScreenForTheProductsBrand() {
        // A registry with no built-in plugins, so only the ID scan handler registered below
        // answers these messages.
        val registry = PluginRegistry(emptySet())
        AccountVerification(registry, CoroutineScope(Dispatchers.Main), ServiceLocator.instance,
            PresentModalWebViewUseCase.instance, IncodeConfigStore.getInstance()).registerIdScanHandler()
        val refused = CompletableDeferred<String>()
        // The payload has no token. The reply is expected to carry a failure object whose type is
        // INVALID_TOKEN.
        registry.handleMessage(PluginHost.HostPage(), "incode-idscan", "get", """{"api_url":"${server.url}"}""", refused)
        // The assert fails if the reply has not arrived within the 5_000 limit.
        assertTrue(pumpUntil(5_000) { refused.isCompleted })
        assertEquals("INVALID_TOKEN", JSONObject(refused.getCompleted()).getJSONObject("failure").getString("type"))

        val page = CompletableDeferred<String>()
        registry.handleMessage(PluginHost.HostPage(), "incode-idscan", "get",
            """{"token":"kim-token","api_url":"${server.url}","v2_enabled":false}""", page)
        var started: Intent? = null
        // nextStartedActivity removes and returns the oldest recorded start, so the lambda keeps
        // reading until one appears and leaves it in started.
        assertTrue(pumpUntil(5_000) { started = shadowOf(app).nextStartedActivity; started != null })
        assertEquals(IncodeWrapperActivity::class.java.name, started!!.component!!.className)
        assertEquals("kim-token", started!!.getStringExtra("Token"))
        assertEquals(server.url, started!!.getStringExtra("ApiUrl"))
        // The brand tag comes from the registered product, not from the page payload, which
        // carries no brand.
        assertEquals("faceoff", started!!.getStringExtra("BrandTag"))
        assertFalse(started!!.getBooleanExtra("V2Enabled", true))
        // The page waits for the ID flow's result.
        assertFalse(page.isCompleted)
    }

    @Test
    fun pageMessageWithoutV2FlagOpensTheFlowWithTheBundledTheme() {
        val registry = PluginRegistry(emptySet())
        AccountVerification(registry, CoroutineScope(Dispatchers.Main), ServiceLocator.instance,
            PresentModalWebViewUseCase.instance, IncodeConfigStore.getInstance()).registerIdScanHandler()
        // Same message without v2_enabled. The started intent is expected to carry V2Enabled true,
        // so a missing flag counts as on.
        registry.handleMessage(PluginHost.HostPage(), "incode-idscan", "get", """{"token":"kim-token","api_url":"${server.url}"}""", CompletableDeferred())
        var started: Intent? = null
        assertTrue(pumpUntil(10_000) { started = shadowOf(app).nextStartedActivity; started != null })
        assertTrue(started!!.getBooleanExtra("V2Enabled", false))

        // Builds the wrapper from the intent the handler started, and setup() takes it through
        // create, start and resume.
        val wrapper = Robolectric.buildActivity(IncodeWrapperActivity::class.java, started).setup().get()
        var step: Intent? = null
        assertTrue(pumpUntil(10_000) { step = shadowOf(wrapper).nextStartedActivity; step != null })
        assertEquals(PhoneNumberActivity::class.java.name, step!!.component!!.className)
    }

    @Test
    fun wrapperStartsTheWorkflow_andItsPhoneStepEndsItWithSuccess() {
        val results = ArrayList<IncodeIDScanResult>()
        // The hub returns an unsubscribe function, which is called once a result arrives so this
        // observer does not outlive the test.
        val unsubscribe = IncodeSdkObserverHub.addObserver { results.add(it) }
        // Only ApiUrl and Token are set; BrandTag and V2Enabled are left to whatever the wrapper
        // does when they are absent.
        val intent = Intent(app, IncodeWrapperActivity::class.java).putExtra("ApiUrl", server.url).putExtra("Token", "kim-token")
        val wrapper = Robolectric.buildActivity(IncodeWrapperActivity::class.java, intent).setup().get()

        var step: Intent? = null
        assertTrue(pumpUntil(10_000) { step = shadowOf(wrapper).nextStartedActivity; step != null })
        assertEquals(PhoneNumberActivity::class.java.name, step!!.component!!.className)
        // The phone step runs as its own activity, built from the intent the wrapper started.
        val phone = ScreenDriver(Robolectric.buildActivity(PhoneNumberActivity::class.java, step).setup().get())
        assertTrue(phone.waitUntil { phone.shows("Enter your phone number") })
        phone.type("2015550123")
        phone.tap("Continue")
        assertTrue(phone.waitUntil { phone.shows("Enter the code we sent you by SMS") })
        // single() fails unless exactly one session exists after the number is sent. Its external
        // token shows the page's token reached the server.
        val session = server.sessions.values.single()
        assertEquals("kim-token", session.externalToken)
        // Reads the code the server issued over SMS for this session and types it in, as a user
        // would.
        phone.type(server.otpCode(session.token, "SMS")!!)
        phone.tap("Continue")

        assertTrue(phone.waitUntil { results.isNotEmpty() })
        unsubscribe()
        // Exactly one Success, together with the wrapper finishing, shows the flow reported once
        // and closed itself.
        assertEquals(listOf<IncodeIDScanResult>(IncodeIDScanResult.Success), results)
        assertTrue(wrapper.isFinishing)
    }
}
