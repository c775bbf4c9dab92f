/*
 * Supplies symmetric keys from the keystore named by the CipherSpec, generating one under an alias
 * on first request. get first tries to create a key that needs strong biometric authentication on
 * every use; if the keystore rejects those parameters, it retries without authentication. Other
 * failures are logged and yield null. delete removes an alias if present and swallows errors.
 */
package app.crypto2

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import app.crypto.CipherSpec
import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyStore
import javax.crypto.KeyGenerator

internal class AndroidKeyProvider(private val algorithmParameters: CipherSpec) :
    KeyProvider {

    /**
     * Created and loaded with no input stream only on first access, then reused by every get and
     * delete call.
     */
    private val keyStoreLazy: Lazy<KeyStore> = lazy {
        KeyStore.getInstance(algorithmParameters.provider).apply { load(null) }
    }

    private fun getKeyStore(): KeyStore = keyStoreLazy.value

    override fun get(alias: String): Key? {
        return try {
            getOrCreateKey(alias)
        } catch (e: InvalidAlgorithmParameterException) {
            // Retries with a key that does not require user authentication
            runCatching { getOrCreateKey(alias = alias, userAuthRequired = false) }
                .onFailure { Log.e(TAG, "Cannot fetch or create key for encryption and decryption fallback", e) }
                .getOrNull()
        } catch (e: Throwable) {
            Log.e(TAG, "Cannot fetch or create key for encryption and decryption", e)
            AccountUmObservability.logError(AccountLogMessages.INSTANCE.caughtExceptionLog, e)
            null
        }
    }

    override fun delete(alias: String) {
        try {
            // Checking first makes deleting a missing alias a no-op.
            if (getKeyStore().containsAlias(alias)) {
                getKeyStore().deleteEntry(alias)
            }
        } catch (e: Throwable) {
            Log.e(TAG, "Cannot delete key with alias: $alias", e)
            AccountUmObservability.logError(AccountLogMessages.INSTANCE.caughtExceptionLog, e)
        }
    }

    /**
     * An existing key under the alias is returned as is, so userAuthRequired only affects newly
     * generated keys.
     */
    private fun getOrCreateKey(alias: String, userAuthRequired: Boolean = true): Key? {
        if (!getKeyStore().containsAlias(alias)) {
            val keyGenerator = KeyGenerator.getInstance(algorithmParameters.algorithm, algorithmParameters.provider)

            // Keys may both encrypt and decrypt, and randomized encryption makes each encryption
            // use a fresh IV chosen by the keystore.
            val builder = KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(*algorithmParameters.blockModes)
                .setEncryptionPaddings(*algorithmParameters.paddings)
                .setRandomizedEncryptionRequired(true)

            if (userAuthRequired) {
                builder.setUserAuthenticationRequired(true)

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                    // A timeout of 0 requires strong biometric authentication for every single use
                    // of the key.
                    builder.setUserAuthenticationParameters(
                        0,
                        KeyProperties.AUTH_BIOMETRIC_STRONG
                    )
                } else {
                    // On older versions, a validity of -1 likewise demands authentication on each
                    // use.
                    @Suppress("DEPRECATION")
                    builder.setUserAuthenticationValidityDurationSeconds(-1)
                }
            }

            keyGenerator.init(builder.build())
            keyGenerator.generateKey()
        }

        // Keystore keys carry no password, so null is passed.
        return getKeyStore().getKey(alias, null)
    }

    companion object {
        private const val TAG = "KeyProvider"
    }
}
