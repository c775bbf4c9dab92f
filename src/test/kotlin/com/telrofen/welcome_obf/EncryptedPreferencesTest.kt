/*
 * Exercises the encrypted preference store at three levels. The first is the
 * SharedPreferences-style manager with its change listeners. The second is the serializer that
 * turns a PreferencesState into AEAD ciphertext and back. The third is KeystoreAeadProvider, which
 * creates or reloads a keyset kept in a plain SharedPreferences file. Each provider test uses its
 * own preferences file name, so one test's keyset never affects another's.
 */
package com.telrofen.welcome_obf

import android.content.Context
import android.content.SharedPreferences
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The SDK's encrypted preference store (DataStore + Tink AEAD) and its keyset provider. */
@RunWith(RobolectricTestRunner::class)
class EncryptedPreferencesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun preferences_roundTripThroughTheEncryptedFile() {
        // Used through the SharedPreferences API: edit, read and change listeners.
        val prefs = IncodePreferencesManager.getPreferencesManager(context)
        val changed = CopyOnWriteArrayList<String>()
        // Two keys are written, so two change callbacks are awaited. The list is copy-on-write
        // because callbacks may arrive on another thread.
        val heard = CountDownLatch(2)
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            changed.add(key)
            heard.countDown()
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)

        // Both values go in one edit; commit must report success before they are read back.
        assertTrue(prefs.edit().putString("token", "abc").putInt("attempts", 3).commit())

        assertEquals("abc", prefs.getString("token", null))
        assertEquals(3, prefs.getInt("attempts", 0))
        // Callbacks can arrive after commit returns, hence the wait of up to five seconds.
        assertTrue(heard.await(5, TimeUnit.SECONDS))
        assertEquals(setOf("token", "attempts"), changed.toSet())

        // Removing the key and committing makes contains report false straight after.
        assertTrue(prefs.edit().remove("token").commit())
        assertFalse(prefs.contains("token"))
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }

    @Test
    fun serializer_writesCiphertextAndReadsItBack() {
        val prefs = context.getSharedPreferences("aead_serializer", Context.MODE_PRIVATE)
        // runBlocking because aead() suspends.
        val aead = runBlocking { KeystoreAeadProvider(prefs, KeystoreAeadProvider.Config("a", "k", "p", "s".toByteArray())).aead() }
        val serializer = EncryptedPrefsSerializer(aead)
        val state = PreferencesState(mapOf("token" to PrefValue.StringValue("abc"), "n" to PrefValue.IntValue(7)))

        val out = java.io.ByteArrayOutputStream()
        runBlocking { serializer.writeTo(state, out) }

        // ISO_8859_1 maps each byte to one char, so this looks for the plaintext bytes anywhere in
        // the serialized output.
        assertFalse(String(out.toByteArray(), Charsets.ISO_8859_1).contains("abc"))
        // Reading the same bytes back gives a state equal to the one written.
        assertEquals(state, runBlocking { serializer.readFrom(out.toByteArray().inputStream()) })
        // Bytes that don't decrypt are reported as corruption, which the store answers with an empty state.
        val broken = out.toByteArray().also { it[it.size - 1] = (it[it.size - 1] + 1).toByte() }
        // Incrementing the last byte breaks the ciphertext's authentication, so readFrom must
        // throw CorruptionException.
        try {
            runBlocking { serializer.readFrom(broken.inputStream()) }
            org.junit.Assert.fail("corrupt data was read")
        } catch (e: androidx.datastore.core.CorruptionException) {
            // expected
        }
    }

    @Test
    fun keystoreAeadProvider_softwarePathKeepsItsKeysetAcrossInstances() {
        val prefs = context.getSharedPreferences("aead_test", Context.MODE_PRIVATE)
        val config = KeystoreAeadProvider.Config("alias", "keyset", "password", "salt".toByteArray())
        // The first provider's AEAD encrypts with empty associated data.
        val first = runBlocking { KeystoreAeadProvider(prefs, config).aead() }
        val ciphertext = first.encrypt("secret".toByteArray(), ByteArray(0))

        // A second provider on the same prefs and config must reload the stored keyset, not make a
        // new one, or the decrypt below fails.
        val second = runBlocking { KeystoreAeadProvider(prefs, config).aead() }

        assertArrayEquals("secret".toByteArray(), second.decrypt(ciphertext, ByteArray(0)))
    }

    @Test
    fun keystoreAeadProvider_corruptKeysetIsReplacedAndReported() {
        val prefs = context.getSharedPreferences("aead_corrupt", Context.MODE_PRIVATE)
        // A keyset value the provider can't load, committed before the provider exists.
        prefs.edit().putString("keyset", "bm90IGEga2V5c2V0").commit()
        var corruptions = 0
        // onCorruption counts how often the provider reports a corrupt keyset.
        val config = KeystoreAeadProvider.Config("alias", "keyset", "password", "salt".toByteArray(), onCorruption = { corruptions++ })

        val aead = runBlocking { KeystoreAeadProvider(prefs, config).aead() }

        // Reported exactly once, and the replacement AEAD still round-trips data.
        assertEquals(1, corruptions)
        assertArrayEquals("x".toByteArray(), aead.decrypt(aead.encrypt("x".toByteArray(), ByteArray(0)), ByteArray(0)))
        // The stored value was overwritten by the replacement keyset.
        assertFalse(prefs.getString("keyset", null) == "bm90IGEga2V5c2V0")
    }
}
