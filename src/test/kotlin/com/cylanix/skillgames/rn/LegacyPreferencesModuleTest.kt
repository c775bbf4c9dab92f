/*
 * Calls LegacyPreferencesModule as JS would, through RnHost on a React context built from the
 * app's own packages. The tests cover install items, writes that are not awaited, reading
 * preferences from the DataStore, clearing the biometric store and reporting a failed write. Most
 * calls wait on their promise inside RnHost. The concurrency test instead calls the module
 * directly with PromiseImpl callbacks and pumps until every one has settled.
 */
package com.cylanix.skillgames.rn

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.cylanix.skillgames.MainApplication
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReadableMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.HostReactContext
import start.RnHost
import start.pumpUntil

@RunWith(RobolectricTestRunner::class)
class LegacyPreferencesModuleTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * Built from app.reactPackages, so the module resolves exactly as the app registers it.
     */
    private val react = HostReactContext(app, app.reactPackages)

    private fun call(method: String, vararg args: Any?) = RnHost.call(react, "LegacyPreferences", method, args.toList())

    @Test
    fun installItemsAreKeptInTheInstallFileUntilRemoved() {
        // A key that was never set resolves to null, not an error.
        assertNull(call("getInstallItem", "firstLaunch").value)
        assertTrue(call("setInstallItem", "firstLaunch", "done").settled)
        assertEquals("done", call("getInstallItem", "firstLaunch").value)
        call("removeInstallItem", "firstLaunch")
        assertNull(call("getInstallItem", "firstLaunch").value)
    }

    @Test
    fun installItemsSetWithoutWaitingAreAllKept() {
        val module = react.getNativeModule("LegacyPreferences") as LegacyPreferencesModule
        val keys = (1..100).map { "key$it" }
        val written = ConcurrentHashMap<String, Boolean>()
        // Every set starts before any has settled, as when JS does not await each one.
        keys.forEach { key -> module.setInstallItem(key, "v$key", PromiseImpl({ written[key] = true }, { written[key] = false })) }
        // pumpUntil's result is asserted, so a write that never settles fails the test.
        assertTrue(pumpUntil { written.size == keys.size })
        val read = ConcurrentHashMap<String, Any>()
        // A resolved null reads as "missing" and a rejection as "failed", so neither can pass for
        // a stored value.
        keys.forEach { key -> module.getInstallItem(key, PromiseImpl({ read[key] = it.firstOrNull() ?: "missing" }, { read[key] = "failed" })) }
        assertTrue(pumpUntil { read.size == keys.size })
        // Lists every key whose read value differs; a lost write shows up as its key.
        assertEquals(emptyList<String>(), keys.filter { read[it] != "v$it" })
    }

    @Test
    fun readAllReturnsTheOldPreferencesWithLongsAsDoubles() {
        runBlocking {
            // Written straight into the DataStore that readAll reads.
            PreferencesStore.getDataStore(app).edit {
                it[stringPreferencesKey("userName")] = "kim"
                it[booleanPreferencesKey("soundOn")] = true
                it[longPreferencesKey("lastLogin")] = 1_700_000_000_000L
            }
        }
        val result = call("readAll").value as ReadableMap
        assertTrue(result.getBoolean("supported"))
        val values = result.getMap("values")!!
        assertEquals("kim", values.getString("userName"))
        assertTrue(values.getBoolean("soundOn"))
        // The Long 1_700_000_000_000 comes back as the double 1.7e12 exactly, since it fits in a
        // double's 53-bit mantissa, hence the zero tolerance.
        assertEquals(1.7e12, values.getDouble("lastLogin"), 0.0)
    }

    @Test
    fun clearKeychainDataEmptiesTheBiometricLoginStore() {
        val prefs = app.getSharedPreferences("AccountBiometricsStorage", Context.MODE_PRIVATE)
        prefs.edit().putString("credentials", "secret").commit()
        assertTrue(call("clearKeychainData").settled)
        assertTrue(prefs.all.isEmpty())
    }

    @Test
    fun aFailedWriteRejectsWithItsCode() {
        val dir = app.noBackupFilesDir
        // setInstallItem writes under noBackupFilesDir; putting a plain file in its place makes
        // that write fail.
        dir.deleteRecursively()
        dir.writeText("not a directory")
        val outcome = call("setInstallItem", "k", "v")
        val error = outcome.error as ReadableMap
        assertEquals("install_storage_write_failed", error.getString("code"))
        // Removes the plain file; the directory is not recreated here.
        dir.delete()
    }
}
