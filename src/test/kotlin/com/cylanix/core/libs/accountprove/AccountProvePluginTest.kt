package com.cylanix.core.libs.accountprove

import com.cylanix.skillgames.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.HostReactContext
import start.JsValues
import start.PluginHost
import start.RnHost
import stubs.servers.phoneauth.PhoneAuthServer

/**
 * The README's phone-auth example: the app's start registers the account's prove plugin, JS sets the config, and a
 * web page sends `prove auth {"token":...}` with a token the phone-auth backend issued.
 */
@RunWith(RobolectricTestRunner::class)
class AccountProvePluginTest {
    private lateinit var app: MainApplication
    private lateinit var server: PhoneAuthServer

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as MainApplication
        server = PhoneAuthServer.startExample(app)
        val config = """[{"appDomain":{"product":"skilledGames","region":"nj"},"environment":{"type":"qa","country":"US"},"clientAuthToken":"t"}]"""
        RnHost.call(HostReactContext(app, app.reactPackages), "CoreConfigModule", "setConfig", JsValues.parseArgs(config))
    }

    @After
    fun tearDown() {
        server.close()
    }

    @Test
    fun aWebPageProvesThePhoneThroughTheRegisteredPluginAndARevokedTokenIsRefused() {
        val done = PluginHost.send(app, "prove", "auth", """{"token":"$TOKEN"}""")

        assertEquals("""{"data":{"authId":"demo-auth"}}""", done.value)
        assertEquals(PhoneAuthServer.Status.SUCCESS, server.result(PhoneAuthServer.EXAMPLE_AUTH_ID).status)

        val refused = PluginHost.send(app, "prove", "auth", """{"token":"$REFUSED_TOKEN"}""")

        assertTrue(refused.error.toString(), refused.error.toString().contains("Response code: 401"))
        assertEquals(PhoneAuthServer.Status.PENDING, server.result(PhoneAuthServer.EXAMPLE_REFUSED_AUTH_ID).status)
    }

    @Test
    fun aMessageWithoutATokenIsCancelledBeforeTheSdkRuns() {
        val outcome = PluginHost.send(app, "prove", "auth", """{"test_mode":true}""")

        assertEquals("Token is required", outcome.error)
    }

    private companion object {
        // The tokens of the README example (PhoneAuthServer.startExample issues them with its fixed key).
        const val TOKEN = "eyJhbGciOiJIUzI1NiIsImtpZCI6InBob25lYXV0aC0xIiwidHlwIjoiSldUIn0.eyJpYXQiOjE3NjcyMjU2MDAsImV4cCI6MjA4MjU4NTYwMCwiYXV0aCI6eyJpZCI6ImRlbW8tYXV0aCIsImVuZHAiOiJodHRwOi8vYXV0aC5zYW1wbGVhcGlzLmV4YW1wbGUiLCJucyI6ImNvbS5jeWxhbml4LnNraWxsZ2FtZXMiLCJjaGFsIjoiZGVtby1hdXRoLWNoYWxsZW5nZSIsIm5leHQiOiJkZXZpY2UvcGFzc2l2ZSIsInN1YnMiOnsiZGV2Ijp7ImF1dGhycyI6eyJwYXNzaXZlIjp7InBhc3NmYiI6ZmFsc2UsImNkdCI6ZmFsc2V9fX0sIm1vYiI6eyJhdXRocnMiOnt9fX19fQ.dght1YTJvCz0jClRCx6l8YgtEW_Uq4aqBAiow2xotWk"
        const val REFUSED_TOKEN = "eyJhbGciOiJIUzI1NiIsImtpZCI6InBob25lYXV0aC0xIiwidHlwIjoiSldUIn0.eyJpYXQiOjE3NjcyMjU2MDAsImV4cCI6MjA4MjU4NTYwMCwiYXV0aCI6eyJpZCI6ImRlbW8tcmVmdXNlZCIsImVuZHAiOiJodHRwOi8vYXV0aC5zYW1wbGVhcGlzLmV4YW1wbGUiLCJucyI6ImNvbS5jeWxhbml4LnNraWxsZ2FtZXMiLCJjaGFsIjoiZGVtby1yZWZ1c2VkLWNoYWxsZW5nZSIsIm5leHQiOiJkZXZpY2UvcGFzc2l2ZSIsInN1YnMiOnsiZGV2Ijp7ImF1dGhycyI6eyJwYXNzaXZlIjp7InBhc3NmYiI6ZmFsc2UsImNkdCI6ZmFsc2V9fX0sIm1vYiI6eyJhdXRocnMiOnt9fX19fQ.l3TETGKGUwIu0P9NjHYEgCfcmsD08EXpoYEmNjcksag"
    }
}
