/*
 * Resolves one AES-GCM Aead per provider, starting as soon as the object is built: construction
 * launches resolveAead on the given scope, and aead() only awaits that Deferred. With useHardware
 * set, an Android Keystore key is fetched or created, wiped and recreated once if it is unusable,
 * then checked by an encrypt/decrypt round trip; any IllegalStateException from that path drops to
 * the software path. The software path keeps a Tink AES256-GCM keyset in SharedPreferences as
 * Base64 JSON, encrypted by SoftwareAead under a key derived from the configured password and
 * salt. Both corruption branches call onCorruption after wiping.
 */
package com.telrofen.welcome_obf

import android.content.SharedPreferences
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.util.Base64
import com.google.crypto.tink.Aead
import com.google.crypto.tink.InsecureSecretKeyAccess
import com.google.crypto.tink.KeysetHandle
import com.google.crypto.tink.RegistryConfiguration
import com.google.crypto.tink.TinkJsonProtoKeysetFormat
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.aead.PredefinedAeadParameters
import com.google.crypto.tink.integration.android.AndroidKeystoreKmsClient
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.util.Arrays
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Provides an [Aead] via a lazy, suspending initialization pattern.
 *
 * Initialization runs on [scope]'s dispatcher: a hardware Android Keystore key when
 * [Config.useHardware] is set, otherwise a Tink keyset stored encrypted in [prefs].
 */
internal class KeystoreAeadProvider(
	private val prefs: SharedPreferences,
	private val config: Config,
	scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) {

	/** Awaits the AEAD. */
	suspend fun aead(): Aead = deferredAead.await()

	/**
	 * Parameters for [KeystoreAeadProvider].
	 */
	class Config(
		val hardwareAlias: String,
		val softwareKeyName: String,
		val softwarePassword: String,
		val softwareSalt: ByteArray,
		val useHardware: Boolean = false,
		val onCorruption: () -> Unit = {},
	) {
		// Salt is compared by content, and onCorruption by the function object's own equals, so
		// two configs holding separately created lambdas compare unequal.
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other?.javaClass != javaClass) return false
			other as Config
			return useHardware == other.useHardware &&
				hardwareAlias == other.hardwareAlias &&
				softwareKeyName == other.softwareKeyName &&
				softwarePassword == other.softwarePassword &&
				softwareSalt.contentEquals(other.softwareSalt) &&
				onCorruption == other.onCorruption
		}

		// Mirrors equals field for field; Arrays.hashCode makes equal salt contents hash alike,
		// keeping the equals/hashCode contract.
		override fun hashCode(): Int {
			var result = useHardware.hashCode()
			result = 31 * result + hardwareAlias.hashCode()
			result = 31 * result + softwareKeyName.hashCode()
			result = 31 * result + softwarePassword.hashCode()
			result = 31 * result + Arrays.hashCode(softwareSalt)
			result = 31 * result + onCorruption.hashCode()
			return result
		}

		override fun toString(): String =
			"Config(hardwareAlias=" + hardwareAlias + ", softwareKeyName=" + softwareKeyName +
				", softwarePassword=" + softwarePassword + ", softwareSalt=" + Arrays.toString(softwareSalt) +
				", useHardware=" + useHardware + ", onCorruption=" + onCorruption + ")"
	}

	/**
	 * [Aead] implementation backed by a [SecretKeySpec] (AES/GCM, associated data ignored).
	 * Ciphertext layout: 12-byte IV followed by the GCM output.
	 */
	private class SoftwareAead(private val key: SecretKeySpec) : Aead {

		/**
		 * A 12-byte prefix is split off as the IV, and the rest is decrypted with a 128-bit tag,
		 * matching the layout encrypt produces.
		 */
		override fun decrypt(data: ByteArray, associatedData: ByteArray): ByteArray {
			if (data.size < 12) throw GeneralSecurityException("Ciphertext too short")
			val iv = data.copyOfRange(0, 12)
			val ciphertext = data.copyOfRange(12, data.size)
			val cipher = Cipher.getInstance("AES/GCM/NoPadding")
			cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))
			return cipher.doFinal(ciphertext)
		}

		/**
		 * No IV is passed, so the cipher generates a fresh random one on each call. Example: a
		 * 5-byte plaintext yields 12 + 5 + 16 = 33 bytes.
		 */
		override fun encrypt(plaintext: ByteArray, associatedData: ByteArray): ByteArray {
			val cipher = Cipher.getInstance("AES/GCM/NoPadding")
			cipher.init(Cipher.ENCRYPT_MODE, key)
			val iv = cipher.iv
			val ciphertext = cipher.doFinal(plaintext)
			return iv + ciphertext
		}
	}

	/**
	 * Synchronized lazy, so the costly key derivation runs at most once, and only when the
	 * software keyset is read or written.
	 */
	private val aeadLazy = lazy { initMasterAead() }
	private val secretLazy = lazy { initSecret() }

	private val masterAead: Aead
		get() = aeadLazy.value

	/** Preferences key under which the encrypted software keyset is stored. */
	private fun readSecret(): String {
		return secretLazy.value
	}

	/**
	 * Declared after the lazies so they are already initialized when the coroutine, which may
	 * start at once on another thread, reaches them.
	 */
	private val deferredAead: Deferred<Aead> = scope.async { resolveAead() }

	/** Blocks the calling thread until the AEAD has been resolved. */
	private fun blockingAead(): Aead = runBlocking { deferredAead.await() }

	private suspend fun resolveAead(): Aead {
		if (!config.useHardware) {
			Log.Shared.info("KeystoreAeadProvider[" + config.hardwareAlias + "]: using software path")
			return softwareAead()
		}
		// Only IllegalStateException triggers the fallback; probeHardware wraps its failures in
		// that type, while other exceptions fail the Deferred and are rethrown by aead().
		return try {
			Log.Shared.info("KeystoreAeadProvider[" + config.hardwareAlias + "]: trying hardware path")
			probeHardware()
		} catch (e: IllegalStateException) {
			Log.Shared.warn(e, "KeystoreAeadProvider[" + config.hardwareAlias + "]: hardware unavailable — falling back to software")
			softwareAead()
		}
	}

	// --- Hardware path ---

	private suspend fun probeHardware(): Aead {
		val keyUri = "android-keystore://${config.hardwareAlias}"
		val aead = try {
			AndroidKeystoreKmsClient.getOrGenerateNewAeadKey(keyUri)
		} catch (e: Exception) {
			// Errors that do not point to an unusable stored key are not retried.
			if (!isKeyUnusable(e)) {
				throw IllegalStateException("Failed to initialize hardware Keystore key", e)
			}
			Log.Shared.warn(e, "KeystoreAeadProvider: hardware key unusable — wiping and regenerating")
			// The alias is deleted before the retry so that getOrGenerateNewAeadKey creates a new
			// key instead of returning the broken one.
			wipeHardwareKey()
			config.onCorruption()
			try {
				AndroidKeystoreKmsClient.getOrGenerateNewAeadKey(keyUri)
			} catch (retryEx: Exception) {
				throw IllegalStateException("Hardware Keystore key still unusable after recovery", retryEx)
			}
		}
		// A fetched key is still round-tripped, so a key that loads but cannot encrypt or decrypt
		// also leads to the software fallback.
		return verifyHardwareAead(aead, keyUri, 2)
	}

	/** Round-trips a probe through [aead] on the IO dispatcher, trying up to [attempts] times. */
	private suspend fun verifyHardwareAead(aead: Aead, keyUri: String, attempts: Int): Aead =
		withContext(Dispatchers.IO) {
			var lastError: Exception? = null
			repeat(attempts) {
				try {
					val probe = keyUri.toByteArray(Charsets.UTF_8)
					val roundTrip = aead.decrypt(aead.encrypt(probe, KEYSET_ASSOCIATED_DATA), KEYSET_ASSOCIATED_DATA)
					// A mismatch without an exception just moves to the next attempt and leaves
					// lastError unchanged, so the final cause can be null.
					if (roundTrip.contentEquals(probe)) {
						return@withContext aead
					}
				} catch (e: Exception) {
					lastError = e
				}
			}
			throw IllegalStateException("Hardware Keystore key failed verification", lastError)
		}

	private fun wipeHardwareKey() {
		try {
			// The AndroidKeyStore must be loaded before aliases can be queried or deleted.
			val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
			if (ks.containsAlias(config.hardwareAlias)) {
				ks.deleteEntry(config.hardwareAlias)
			}
		} catch (e: Throwable) {
			Log.Shared.warn(e, "KeystoreAeadProvider: failed to wipe hardware key alias")
		}
	}

	/** Walks the cause chain looking for errors that mean the stored key can no longer be used. */
	private fun isKeyUnusable(error: Throwable): Boolean {
		val seen = HashSet<Throwable>()
		var current: Throwable? = error
		while (current != null) {
			// Stops on a repeated throwable, so a cyclic cause chain such as A to B to A cannot
			// loop forever.
			if (!seen.add(current)) break
			if (current is KeyPermanentlyInvalidatedException ||
				current is UnrecoverableKeyException ||
				current is AEADBadTagException
			) {
				return true
			}
			current = current.cause
		}
		return false
	}

	// --- Software path ---

	private fun softwareAead(): Aead {
		// Registers the AEAD key types so getPrimitive can build the primitive for the keyset.
		AeadConfig.register()
		return keysetHandle().getPrimitive(RegistryConfiguration.get(), Aead::class.java)
	}

	private fun keysetHandle(): KeysetHandle {
		try {
			// The return inside let leaves keysetHandle directly; a missing blob skips let and
			// falls through to generating a first keyset.
			prefs
				.getString(readSecret(), null)
				?.let { blob ->
					val json = masterAead.decrypt(Base64.decode(blob, Base64.DEFAULT), KEYSET_ASSOCIATED_DATA)
						.toString(Charsets.UTF_8)
					return TinkJsonProtoKeysetFormat.parseKeyset(json, InsecureSecretKeyAccess.get())
				}
			return generateKeyset()
		} catch (e: Exception) {
			Log.Shared.warn(e, "KeystoreAeadProvider: software keyset corrupt — wiping and regenerating")
			prefs
				.edit()
				.remove(readSecret())
				.apply()
			config.onCorruption()
		}
		// This second attempt sits outside the try, so its exceptions propagate to resolveAead.
		return generateKeyset()
	}

	private fun generateKeyset(): KeysetHandle {
		// The keyset is stored only in encrypted form, under the config's key name with the same
		// associated data that keysetHandle expects.
		val handle = KeysetHandle.generateNew(PredefinedAeadParameters.AES256_GCM)
		val json = TinkJsonProtoKeysetFormat.serializeKeyset(handle, InsecureSecretKeyAccess.get())
		val encrypted = Base64.encodeToString(
			masterAead.encrypt(json.toByteArray(Charsets.UTF_8), KEYSET_ASSOCIATED_DATA),
			Base64.NO_WRAP,
		)
		// apply writes asynchronously; the handle is returned without waiting for the write to
		// reach disk.
		prefs
			.edit()
			.putString(readSecret(), encrypted)
			.apply()
		return handle
	}

	@Throws(NoSuchAlgorithmException::class)
	fun softwareKey(): ByteArray {
		// Asks the factory for a 256-bit key over 600,000 iterations; on any
		// GeneralSecurityException it uses SHA-256 of the password's UTF-8 bytes followed by the
		// salt, which is also 32 bytes.
		return try {
			val factory = SecretKeyFactory.getInstance("")
			val spec = PBEKeySpec(config.softwarePassword.toCharArray(), config.softwareSalt, 600_000, 256)
			factory.generateSecret(spec).encoded
		} catch (e: GeneralSecurityException) {
			Log.Shared.warn(e, "KeystoreAeadProvider: PBKDF2 unavailable — falling back to SHA-256 key derivation")
			MessageDigest.getInstance("SHA-256")
				.digest(config.softwarePassword.toByteArray(Charsets.UTF_8) + config.softwareSalt)
		}
	}

	private fun initMasterAead(): Aead {
		// The derived 32 bytes become an AES-256 key for the keyset-wrapping SoftwareAead.
		return SoftwareAead(SecretKeySpec(softwareKey(), "AES"))
	}

	private fun initSecret(): String {
		return config.softwareKeyName
	}

	/**
	 * Changing the associated data makes stored keysets fail to decrypt, which sends keysetHandle
	 * down its wipe-and-regenerate path.
	 */
	companion object {
		/** Associated data bound to the encrypted software keyset. */
		private val KEYSET_ASSOCIATED_DATA = "examplecorp-keyset-v1".toByteArray(Charsets.UTF_8)
	}
}
