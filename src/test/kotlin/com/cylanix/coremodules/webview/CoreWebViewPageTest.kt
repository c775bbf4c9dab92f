/*
 * Opens a product page in a CoreWebView created through CoreWebViewPackage as the bridge
 * component, against a local WebServer. Before each test, the process-wide CoreConfig gets a
 * Custom environment that points both api and web at that server. Registration finishes
 * asynchronously, so setup waits until the config reads back. The visit then checks the loaded
 * url, the signed-in page, the user agent and the answer to a bridge message.
 */
package com.cylanix.coremodules.webview

import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.config3.AppDomain2
import app.config3.Config
import app.config3.Environment2
import com.cylanix.coremodules.config.CoreConfig
import com.cylanix.lib.corewebview.react.CoreWebViewPackage
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.HostReactContext
import start.WebHost
import start.pumpUntil
import stubs.servers.web.WebServer

/** A product page in the web view, created by React Native's CoreWebViewBridge component as the app's JS does. */
@RunWith(RobolectricTestRunner::class)
class CoreWebViewPageTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = WebServer()
    private val packages = listOf(CoreWebViewPackage())
    private val react = HostReactContext(app, packages)

    @Before
    fun setConfig() {
        val config = Config(AppDomain2.SkilledGames("nj"), "client-token", Environment2.Custom(server.baseUrl, server.baseUrl), "7.1.0")
        CoreConfig.getInstance().registerBridge(config)
        pumpUntil(5_000) { CoreConfig.getInstance().getConfig() == config }
    }

    @After
    fun stop() = server.close()

    private fun open(props: String): CoreWebView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Props go in as JSON, the way React Native sends them, and each call builds its own
        // activity to host the view.
        return WebHost.createView(react, packages, activity, "CoreWebViewBridge", JSONObject(props)) as CoreWebView
    }

    @Test
    fun pageOpensSignedInWithTheAppsUserAgentAndItsBridgeMessageIsAnswered() {
        val (sessionId, token) = server.signIn("kim")

        // useToken passes the session id and token from signIn to the page load, which the server
        // then reports as its single signed-in request.
        val visit = WebHost.visit(open("""{"reactNativeViewUUID":"view-1","source":"/account/settings/webview",
            "config":{"authMode":{"id":"useToken","sessionId":"$sessionId","authToken":"$token"},"partialUserAgent":"SkillGames/7.1"}}"""))

        // The relative source is resolved against the Custom web url and gets renderMode=Webview
        // appended.
        assertEquals("${server.baseUrl}/account/settings/webview?renderMode=Webview", visit.url)
        assertEquals("Signed in as kim", visit.greeting)
        assertEquals("kim", server.requests.single().signedInAs)
        // The user agent ends with the library tag, the partialUserAgent prop, and an AppInfo
        // section built from the registered config's domain, region and version.
        assertTrue(visit.userAgent!!, visit.userAgent!!.endsWith(
            "CoreWebView-Android/4.2.6 SkillGames/7.1 AppInfo (appDomain/skilledgames; region/nj; version/7.1.0; platform/android)"))
        // The bridge message is answered with true followed by data that includes the config's
        // client token.
        assertTrue(visit.answer!!, visit.answer!!.startsWith("true, "))
        assertTrue(visit.answer!!, visit.answer!!.contains("client-token"))
    }
}
