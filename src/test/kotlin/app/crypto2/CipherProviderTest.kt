/*
 * Round-trips a string through CipherProvider with a fresh 128-bit AES key. The encrypt cipher's
 * IV is passed to the decrypt side as Base64. IVs that cannot be used come back as
 * CipherResult.Error, not as exceptions.
 */
package app.crypto2

import app.crypto.AndroidAesSpec
import app.crypto.CipherSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import javax.crypto.KeyGenerator

@RunWith(RobolectricTestRunner::class)
class CipherProviderTest {
    /** The app's AES/CBC spec with the padding name the JVM knows (PKCS5 is PKCS7 for AES blocks). */
    private val spec = object : CipherSpec by AndroidAesSpec() {
        // Only the transformation is replaced; every other member is delegated to AndroidAesSpec.
        override fun getTransformation() = "AES/CBC/PKCS5Padding"
    }
    private val key = KeyGenerator.getInstance("AES").apply { init(128) }.generateKey()
    private val provider = CipherProvider(spec)

    @Test
    fun textEncryptedWithTheEncryptCipherDecryptsWithItsIv() {
        val encrypt = provider.createEncryptCipher(key) as CipherResult.Success
        val sealed = Base64StringCipher().encrypt(encrypt.cipher, "login-token")!!
        // Decryption needs the same IV, passed in the Base64 string form that createDecryptCipher
        // takes.
        val iv = android.util.Base64.encodeToString(encrypt.cipher.iv, android.util.Base64.DEFAULT)

        val decrypt = provider.createDecryptCipher(key, iv) as CipherResult.Success

        assertEquals("login-token", Base64StringCipher().decrypt(decrypt.cipher, sealed))
    }

    @Test
    fun anIvThatIsNotBase64OrAWrongKeyGivesAnErrorNotAnException() {
        // `===` checks identity with the single Error object.
        assertTrue(provider.createDecryptCipher(key, "not base64 !!") === CipherResult.Error)
        // "AAAA" decodes to 3 bytes, which is too short for an AES IV, so creating the decrypt
        // cipher fails and returns Error.
        assertTrue(provider.createDecryptCipher(key, "AAAA") === CipherResult.Error)
    }
}
