package security

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.security.crypto.MasterKey

/** Key spec of the legacy encrypted preferences' master key (AES-256 GCM, default alias). */
object MasterKeyHelper {
    @JvmStatic
    val spec: KeyGenParameterSpec =
        KeyGenParameterSpec.Builder(
            MasterKey.DEFAULT_MASTER_KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build()

    /** The alias MasterKey.Builder opens the key under. */
    @JvmStatic
    fun createKey(spec: KeyGenParameterSpec): String = spec.keystoreAlias
}
