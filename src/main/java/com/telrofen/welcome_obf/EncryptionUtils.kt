package com.telrofen.welcome_obf

import android.util.Base64
import java.security.PublicKey
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import org.json.JSONObject

/**
 * Key material of the end-to-end encryption: the AES-256 session key, GCM nonces, and the key
 * wrapped with the server's RSA public key (OAEP, SHA-256) for the handshake.
 */
object EncryptionUtils {
    private const val KEY_WRAP = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding"
    private val random = SecureRandom()

    @JvmStatic
    fun generateSecretKey(): SecretKey = KeyGenerator.getInstance("AES").apply { init(256, random) }.generateKey()

    /** A 12-byte GCM nonce. */
    @JvmStatic
    fun generateNonce(): ByteArray = randomBytes(12)

    @JvmStatic
    fun randomBytes(count: Int): ByteArray = ByteArray(count).also { random.nextBytes(it) }

    /** The session key wrapped for the server, with the nonce that goes along. */
    @JvmStatic
    fun encryptKey(secretKey: SecretKey, nonce: ByteArray, publicKey: PublicKey): CipherPair {
        val cipher = Cipher.getInstance(KEY_WRAP)
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        return CipherPair(cipher.doFinal(secretKey.encoded), nonce)
    }

    /** {"key": wrapped key, "nonce": nonce}, both Base64. */
    @JvmStatic
    fun toJson(cipherPair: CipherPair): JSONObject = JSONObject()
        .put("key", Base64.encodeToString(cipherPair.key, Base64.NO_WRAP))
        .put("nonce", Base64.encodeToString(cipherPair.nonce, Base64.NO_WRAP))
}
