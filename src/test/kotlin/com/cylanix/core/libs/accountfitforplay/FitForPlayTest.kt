package com.cylanix.core.libs.accountfitforplay

import com.cylanix.core.libs.accountcommon.configuration.ConfigurationSource
import com.cylanix.core.libs.accountcommon.configuration.ConfigurationStore
import com.cylanix.core.libs.accountfitforplay.ui.FitForPlayActivity
import com.cylanix.core.libs.accountsession.usecase.FitForPlayPrompt
import app.api.CoreApiIdentities
import app.endpoint.DefaultEndpointConfigSource
import app.ioc.ServiceLocator
import com.cylanix.skillgames.MainApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.ActivityHost
import start.HostReactContext
import start.JsValues
import start.RnHost
import start.Screen
import start.onIdle
import start.pumpUntil

/** The fit-for-play prompt the biometric login asks for (registered at start as the account's FitForPlayPrompt). */
@RunWith(RobolectricTestRunner::class)
class FitForPlayTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun start() {
        RnHost.call(HostReactContext(app, app.reactPackages), "CoreConfigModule", "setConfig", JsValues.parseArgs(
            """[{"appDomain":{"product":"skilledGames","region":"NJ"},"environment":{"type":"custom","api":"http://127.0.0.1:9","web":"http://127.0.0.1:9"},"clientAuthToken":"c"}]"""))
        if (ServiceLocator.instance.get(CoreApiIdentities::class.java) == null) DefaultEndpointConfigSource.getInstance().initialize()
        ActivityHost.clear()
        onIdle = { ActivityHost.step(app) }
    }

    @After
    fun stop() {
        onIdle = null
    }

    private fun present(prompt: FitForPlayPrompt): FitForPlayResult {
        val result = CoroutineScope(Dispatchers.Unconfined).async { prompt.present() }
        pumpUntil { result.isCompleted }
        return result.getCompleted()
    }

    @Test
    fun `the prompt shows its bundled content and reports the person's answer`() {
        val result = present(ServiceLocator.instance.get(FitForPlayPrompt::class.java)!!)

        assertEquals(FitForPlayResult.Positive("Yes, I am fit to play"), result)
        val screen = Screen.describe(ActivityHost.started.single() as FitForPlayActivity).map { it.trim() }
        assertTrue(screen.toString(), screen.containsAll(listOf("[Text] Are you fit to play?", "[Text] No, log me out")))
    }

    @Test
    fun `in Ontario the prompt shows its Ontario description`() {
        RnHost.call(HostReactContext(app, app.reactPackages), "CoreConfigModule", "setConfig", JsValues.parseArgs(
            """[{"appDomain":{"product":"skilledGames","region":"on"},"environment":{"type":"custom","api":"http://127.0.0.1:9","web":"http://127.0.0.1:9"},"clientAuthToken":"c"}]"""))
        present(ServiceLocator.instance.get(FitForPlayPrompt::class.java)!!)

        val screen = Screen.describe(ActivityHost.started.single()).map { it.trim() }
        assertTrue(screen.toString(), "[Text] Before you log in, please confirm that you are fit to play responsibly in Ontario." in screen)
    }

    @Test
    fun `a prompt the configuration turns off is skipped without a screen`() {
        val off = """{"biometrics":{"fit_for_play":{"enabled":{"default":false,"region":{},"countries":{}}}}}"""
        val store = ConfigurationStore(fileReader = ConfigurationSource { off.byteInputStream() })

        assertEquals(FitForPlayResult.Skipped, present(FitForPlayPresenter(configurationStore = store)))
        assertTrue(ActivityHost.started.isEmpty())
    }
}
