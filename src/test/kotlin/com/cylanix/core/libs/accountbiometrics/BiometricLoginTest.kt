package com.cylanix.core.libs.accountbiometrics

import android.content.Context
import android.hardware.biometrics.BiometricManager
import com.cylanix.skillgames.MainApplication
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import start.ActivityHost
import start.HostReactContext
import start.JsValues
import start.PluginHost
import start.RnHost
import start.onIdle
import stubs.servers.phoneauth.DeviceKeyStore

/**
 * The biometric login as a page uses it through the "account-biometrics" plugin (registered at start): a login is
 * stored encrypted with a biometric-bound key after the prompt, and read back after another prompt.
 */
@RunWith(RobolectricTestRunner::class)
class BiometricLoginTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun start() {
        DeviceKeyStore.install()
        ActivityHost.enrollBiometrics(app)
        RnHost.call(HostReactContext(app, app.reactPackages), "CoreConfigModule", "setConfig", JsValues.parseArgs(
            """[{"appDomain":{"product":"skilledGames","region":"NJ"},"environment":{"type":"custom","api":"http://127.0.0.1:9","web":"http://127.0.0.1:9"},"clientAuthToken":"c"}]"""))
        ActivityHost.clear()
        onIdle = { ActivityHost.step(app) }
    }

    @After
    fun stop() {
        onIdle = null
    }

    private fun send(method: String, params: String) = PluginHost.send(app, "account-biometrics", method, params)

    private fun availability() = JSONObject(send("getAvailability", """{"namespace":"FD.dev"}""").value as String).getString("biometrics")

    @Test
    fun `a stored login is read back after the biometric prompt, and a deleted one leaves no data`() {
        assertEquals("NO_DATA", availability())

        assertEquals("SUCCESS", send("setCredentials", """{"namespace":"FD.dev","data":"login-token-1"}""").value)
        assertEquals("DATA", availability())
        assertEquals("login-token-1", send("getCredentials", """{"namespace":"FD.dev"}""").value)

        assertEquals(2, ActivityHost.answered.count { it.startsWith("Biometric prompt") })
        val stored = app.getSharedPreferences("AccountBiometricsStorage", Context.MODE_PRIVATE).all.values.joinToString()
        assertFalse(stored, stored.contains("login-token-1"))

        // Deleted, the login leaves no data for the biometric login. (One test: the store, like the app's, keeps the
        // context it first used, and Robolectric makes a new Application for every test.)
        assertEquals("SUCCESS", send("deleteCredentials", """{"namespace":"FD.dev"}""").value)
        assertEquals("NO_DATA", availability())
    }

    @Test
    fun `without biometrics on the device the login cannot be used, and a message without namespace is refused`() {
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)

        assertEquals("NOT_SUPPORTED", availability())
        assertEquals("Payload does not include namespace", send("getCredentials", "{}").error)
    }
}
