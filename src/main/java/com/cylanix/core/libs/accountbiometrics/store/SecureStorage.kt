/*
 * Keeps one token per namespace, encrypted with a cipher obtained through a biometric prompt, in a
 * private SharedPreferences file. Each public operation launches the prompt activity in a given
 * mode, then suspends on the first result emitted by the listener's flow. A success result carries
 * the cipher used to encrypt or decrypt the token. One IV entry, shared by all namespaces, is
 * written on each successful store and passed to the prompt when reading. On a crypto exception
 * the error is logged, a failure prompt is shown and awaited, and the namespace's token is
 * removed.
 */
package com.cylanix.core.libs.accountbiometrics.store

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import app.auth.AuthState
import coreconfig.ICoreConfig as CoreConfig
import app.crypto.CipherTransform as StringCipher
import app.ioc.CoreIoC
import com.cylanix.core.libs.accountbiometrics.model.BiometricAlertData
import com.cylanix.core.libs.accountbiometrics.model.BiometricsActionResult
import com.cylanix.core.libs.accountbiometrics.prompt.BiometricPromptResultListener
import com.cylanix.core.libs.accountbiometrics.prompt.BiometricResult
import com.cylanix.core.libs.accountbiometrics.prompt.BiometricsPromptActivity
import com.cylanix.core.libs.accountbiometrics.prompt.BiometricsPromptMode
import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import kotlinx.coroutines.flow.first

/**
 * startBiometricsActivity defaults to launching BiometricsPromptActivity. It can be swapped so
 * that the operations run without starting that activity.
 */
internal class SecureStorage(
    private val coreIoC: CoreIoC,
    private val cryptographer: StringCipher,
    private val biometricPromptResultListener: BiometricPromptResultListener,
    private val startBiometricsActivity: (Context, BiometricsPromptMode) -> Unit =
        { context, promptMode -> BiometricsPromptActivity.launch(context, promptMode) },
) : BiometricAlertStore {
    // Resolved on first use, so constructing the class never throws. The first use throws
    // IllegalArgumentException when CoreConfig is missing or has no context.
    private val contextLazy = lazy { coreIoC.get(CoreConfig::class.java)?.context ?: throw IllegalArgumentException("Please make sure to setContext on ICoreConfig") }
    private val context by contextLazy

    // Mode 0 is Context.MODE_PRIVATE.
    private val sharedPreferencesLazy: Lazy<SharedPreferences> = lazy { context.getSharedPreferences("AccountBiometricsStorage", 0) }
    private val sharedPreferences by sharedPreferencesLazy

    // Preference key under which the encrypted token of a namespace is stored.
    private fun String.getEncryptionKey(): String = this + "MYg7U4mXjE8RvYyzjGktUZ6Mws8eNcuV"

    // Checks only that an encrypted token exists for the namespace. The prompt is not involved.
    override fun isAlertPending(namespace: String): Boolean = sharedPreferences.getString(namespace.getEncryptionKey(), null) != null

    override suspend fun saveAlert(namespace: String, token: String, biometricAlertData: BiometricAlertData): BiometricsActionResult {
        // The prompt must be launched before storeCredentials suspends on results.first(), which
        // takes the next result to arrive.
        startBiometricsActivity(context, BiometricsPromptMode.PromoteAndSetCredentials(biometricAlertData))

        return storeCredentials(token, namespace)
    }

    override suspend fun loadAlert(namespace: String): AuthState {
        // Read from the single IV entry written by the latest successful store for any namespace.
        // It defaults to an empty string when nothing has been stored.
        val savedIv = sharedPreferences.getString("Y9dfyc4mRaKqsng9HR3kEKYWKbuUch5H_iv", "")

        startBiometricsActivity(context, BiometricsPromptMode.GetCredentials(savedIv))
        // Cancelled maps to Loading rather than SignedOut. Failed maps to SignedOut.
        return when (val cryptoObject = biometricPromptResultListener.results.first()) {
            is BiometricResult.Success -> runCatching {
                val cipher = cryptoObject.cipher
                // A missing token passes an empty string to decrypt. Any exception thrown there
                // takes the onFailure path, and the result becomes SignedOut.
                val token = sharedPreferences.getString(namespace.getEncryptionKey(), "") ?: ""

                cryptographer.decrypt(cipher, token)
            }.onFailure {
                AccountUmObservability.logError(AccountLogMessages.INSTANCE.caughtExceptionLog, it)
                // runCatching and onFailure are inline, so this suspend call is allowed inside the
                // lambda.
                onError(namespace)
            }.getOrNull()?.let { AuthState.Success(it) } ?: AuthState.SignedOut

            BiometricResult.Cancelled -> AuthState.Loading
            BiometricResult.Failed -> AuthState.SignedOut
        }
    }

    override suspend fun removeAlert(namespace: String, token: String): BiometricsActionResult {
        // Launches SetCredentials without alert data, then writes the token exactly as saveAlert
        // does.
        startBiometricsActivity(context, BiometricsPromptMode.SetCredentials)

        return storeCredentials(token, namespace)
    }

    private suspend fun onError(namespace: String) {
        // The failure prompt's result is awaited only to know the prompt has finished, and its
        // value is ignored. The namespace's token is then deleted, so isAlertPending becomes
        // false.
        startBiometricsActivity(context, BiometricsPromptMode.Failure)
        biometricPromptResultListener.results.first()
        getAlertStatus(namespace)
    }

    private suspend fun storeCredentials(token: String, namespace: String): BiometricsActionResult =
        when (val cryptoObject = biometricPromptResultListener.results.first()) {
            is BiometricResult.Success -> runCatching {
                val cipher = cryptoObject.cipher

                val encryptedToken = cryptographer.encrypt(cipher, token)

                // The cipher's IV is kept so the token can be decrypted later.
                with(sharedPreferences.edit()) {
                    putString(namespace.getEncryptionKey(), encryptedToken)
                    putString("Y9dfyc4mRaKqsng9HR3kEKYWKbuUch5H_iv", Base64.encodeToString(cipher.iv, android.util.Base64.DEFAULT))
                    // commit() writes synchronously, before SUCCESS is returned.
                    commit()
                }

                BiometricsActionResult.SUCCESS
            }.onFailure {
                AccountUmObservability.logError(AccountLogMessages.INSTANCE.caughtExceptionLog, it)
                onError(namespace)
            }.getOrDefault(BiometricsActionResult.FAILURE)

            BiometricResult.Cancelled -> BiometricsActionResult.FAILURE
            BiometricResult.Failed -> BiometricsActionResult.FAILURE
        }

    // Removes only this namespace's encrypted token and returns commit()'s boolean. The shared IV
    // entry is left in place.
    override suspend fun getAlertStatus(namespace: String): Boolean = sharedPreferences.edit().remove(namespace.getEncryptionKey()).commit()
}
