/*
 * Checks the dependency-injection container that the facade's builder starts through KoinManager.
 * It covers which bindings are shared singletons, which are per-request factories, and the
 * qualified coroutine scopes and preference stores. Building the facade again stops the previous
 * container and starts a new one. tearDown stops the container after each test, so the next test
 * starts without one.
 */
package com.telrofen.welcome_obf

import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.Modules
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The SDK's DI container as IncodeWelcome.Builder starts it. */
@RunWith(RobolectricTestRunner::class)
class KoinWiringTest {

    @After
    fun tearDown() {
        KoinManager.stop()
    }

    @Test
    fun builder_startsTheContainerWithTheSdkBindings() {
        val welcome = IncodeWelcome.Builder(RuntimeEnvironment.getApplication(), "http://127.0.0.1:9/").build()
        // Non-null once build has run.
        val koin = KoinManager.getKoinApplication()!!.koin

        // Singletons are the facade's own objects.
        assertSame(welcome, koin.get<IncodeWelcome>())
        assertSame(welcome.incodeWelcomeRepository, koin.get<IncodeWelcomeRepository>())
        // Two requests return the same instance.
        assertSame(koin.get<ScreenStateHolder>(), koin.get<ScreenStateHolder>())
        assertSame(welcome.internalConfig, koin.get<IncodeWelcome.InternalConfig>())
        // The binding resolves to exactly IdScanSettings, not a subclass.
        assertEquals(IdScanSettings::class.java, koin.get<IdScanSettings>().javaClass)
        assertSame(koin.get<SessionStore>(), koin.get<SessionStore>())
        // Factories build a new object per request; the tracker takes its module as a parameter.
        val tracker = koin.get<WelcomeEventTracker> { parametersOf(Modules.PHONE) }
        // A second request with the same parameter yields a different instance.
        assertNotSame(tracker, koin.get<WelcomeEventTracker> { parametersOf(Modules.PHONE) })
        // The qualified bindings: two coroutine scopes, plain and encrypted preferences.
        assertTrue(koin.get<CoroutineScope>(DispatcherQualifiers.defaultQualifier()).isActive)
        assertTrue(koin.get<CoroutineScope>(DispatcherQualifiers.ioQualifier()).isActive)
        koin.get<SharedPreferences>(DispatcherQualifiers.nonEncryptedSharedPreferences()).edit().putString("k", "v").commit()
        // The non-encrypted binding writes to this preference file, which is read here directly
        // from the application.
        assertEquals("v", RuntimeEnvironment.getApplication().getSharedPreferences("com.telrofen.welcome_sdk.PREFERENCE_FILE", 0).getString("k", null))
        assertTrue(koin.get<DataStore<PreferencesState>>(DispatcherQualifiers.encryptedSharedPreferences()) is DataStore<*>)
    }

    @Test
    fun stop_cancelsTheSdkScopesAndRestartReplacesTheContainer() {
        IncodeWelcome.Builder(RuntimeEnvironment.getApplication(), "http://127.0.0.1:9/").build()
        val first = KoinManager.getKoinApplication()!!
        // Captured from the first container before the second build replaces it.
        val scope = first.koin.get<CoroutineScope>(DispatcherQualifiers.ioQualifier())

        IncodeWelcome.Builder(RuntimeEnvironment.getApplication(), "http://127.0.0.1:9/").build()

        // The second build cancelled the first container's scope and installed a different
        // container.
        assertFalse(scope.isActive)
        assertNotSame(first, KoinManager.getKoinApplication())
    }
}
