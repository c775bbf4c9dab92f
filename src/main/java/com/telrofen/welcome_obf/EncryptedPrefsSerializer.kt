/*
 * Converts PreferencesState to and from Tink AEAD-encrypted JSON for a DataStore. Writes serialize
 * to JSON, encrypt, and then write the ciphertext on the IO dispatcher. Reads decrypt and parse,
 * turning crypto or parse errors into CorruptionException.
 */
package com.telrofen.welcome_obf

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.crypto.tink.Aead
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import java.io.InputStream
import java.io.OutputStream
import java.security.GeneralSecurityException

class EncryptedPrefsSerializer(private val aead: Aead) : Serializer<PreferencesState> {
    private val cached = PreferencesState()

    override val defaultValue: PreferencesState get() = cached

    override suspend fun readFrom(input: InputStream): PreferencesState {
        val bytes = input.readBytes()
        // An empty stream, such as a store that has never been written, yields the shared default
        // instead of failing decryption.
        if (bytes.isEmpty()) return cached
        return try {
            val plain = aead.decrypt(bytes, associatedData)
            json.decodeFromString(PreferencesState.serializer(), plain.decodeToString())
        } catch (e: GeneralSecurityException) {
            throw CorruptionException("Failed to decrypt encrypted preferences data store", e)
        } catch (e: SerializationException) {
            throw CorruptionException("Failed to deserialize encrypted preferences data store", e)
        }
    }

    override suspend fun writeTo(t: PreferencesState, output: OutputStream) {
        val plain = json.encodeToString(PreferencesState.serializer(), t)
        val encrypted = try {
            aead.encrypt(plain.encodeToByteArray(), associatedData)
        } catch (e: GeneralSecurityException) {
            throw CorruptionException("Failed to encrypt encrypted preferences data store", e)
        }
        withContext(Dispatchers.IO) {
            output.write(encrypted)
        }
    }

    companion object {
        /**
         * Bound into every encrypt and decrypt call. Ciphertext produced with different associated
         * data fails authentication and surfaces as a CorruptionException on read.
         */
        private val associatedData = "incode-prefs-v1".encodeToByteArray()

        /**
         * Lets stored JSON that carries fields PreferencesState does not declare still decode.
         */
        private val json = Json { ignoreUnknownKeys = true }
    }
}
