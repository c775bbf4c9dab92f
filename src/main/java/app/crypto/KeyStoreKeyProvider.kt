/*
 * Supplies a symmetric key from the KeyStore named by the CipherSpec provider. The key is
 * generated under its alias the first time that alias is requested.
 */
package app.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import java.security.Key
import java.security.KeyStore
import javax.crypto.KeyGenerator

internal class KeyStoreKeyProvider(
    private val algorithmParameters: CipherSpec
) : KeyProvider {

    /**
     * Created and loaded once, on first use, with null load parameters.
     */
    private val keyStore: KeyStore by lazy {
        KeyStore.getInstance(algorithmParameters.provider).apply { load(null) }
    }

    /**
     * Any Throwable from the lookup or from generation is logged and becomes null.
     */
    override fun getKey(create: Boolean, alias: String): Key? = try {
        if (!keyStore.containsAlias(alias)) {
            val keyGenerator = KeyGenerator.getInstance(algorithmParameters.algorithm, algorithmParameters.provider)
            // The key is limited to encryption and decryption with the spec's block modes and
            // paddings, and the keystore enforces those limits on any Cipher that uses it.
            val keyGenParameterSpec = KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(*algorithmParameters.blockModes)
                .setEncryptionPaddings(*algorithmParameters.paddings)
                .build()
            keyGenerator.init(keyGenParameterSpec)
            keyGenerator.generateKey()
        }
        // Generation stores the key in the keystore under the alias, so both branches read it back
        // here.
        keyStore.getKey(alias, null)
    } catch (exception: Throwable) {
        Log.e("KeyProvider", "Cannot fetch or create key for encryption and decryption", exception)
        null
    }
}
