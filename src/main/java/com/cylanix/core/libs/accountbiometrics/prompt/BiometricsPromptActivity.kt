/*
 * Runs one biometric flow in a dedicated activity, chosen by the BiometricsPromptMode in the
 * launching intent: either a promotion dialog first, or straight to an encrypt or decrypt cipher
 * from a stored key handed to BiometricPrompt. The shared result listener is both the prompt's
 * callback and a results flow, and each emission on that flow finishes the activity. Confirming
 * the dialog starts encryption; dismissing it reports failure.
 */
package com.cylanix.core.libs.accountbiometrics.prompt

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.cylanix.core.libs.accountbiometrics.BiometricStringIds
import com.cylanix.core.libs.accountbiometrics.model.BiometricAlertData
import app.crypto2.CipherProvider
import app.crypto2.CipherResult
import app.crypto2.KeyProvider
import di.TrackAnalyticsUseCase2
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BiometricsPromptActivity : FragmentActivity(), BiometricsDialogFragment.BiometricsDialogListener {

    /**
     * Dependencies resolve lazily on first use, so nothing is looked up before onCreate reads
     * them.
     */
    private val resultListenerDelegate = lazy { createResultListener() }
    private val cipherManagerDelegate = lazy { createCipherManager() }
    private val keyStoreDelegate = lazy { createKeyStore() }

    private val cipherManager: CipherProvider
        get() = cipherManagerDelegate.value

    private val keyStore: KeyProvider
        get() = keyStoreDelegate.value

    private val resultListener
        get() = resultListenerDelegate.value

    private fun createCipherManager(): CipherProvider {
        return TrackAnalyticsUseCase2.dependencies.cipherProvider()
    }

    private fun createKeyStore(): KeyProvider {
        return TrackAnalyticsUseCase2.dependencies.keyProvider()
    }

    private fun createResultListener(): BiometricPromptResultListener {
        return TrackAnalyticsUseCase2.dependencies.resultListener()
    }

    /**
     * Starts the prompt only when the cipher is built. Decrypting also needs the iv, and a null or
     * blank one reports failure and returns early.
     */
    private fun authenticateWithCipher(
        shouldEncrypt: Boolean,
        iv: String? = null
    ) {
        val key = keyStore.get("Y9dfyc4mRaKqsng9HR3kEKYWKbuUch5H")
        val cipherResult = if (shouldEncrypt) {
            cipherManager.createEncryptCipher(key)
        } else {
            if (iv.isNullOrBlank()) {
                resultListener.notifyFailure()
                return
            }
            cipherManager.createDecryptCipher(key, iv)
        }
        when (cipherResult) {
            is CipherResult.Error -> {
                resultListener.notifyFailure()
            }

            is CipherResult.KeyInvalidated -> {
                // An invalidated key is removed under the same alias, then the promotion dialog is
                // shown; confirming it calls onConfirm, which runs this method again in encrypt
                // mode.
                keyStore.delete("Y9dfyc4mRaKqsng9HR3kEKYWKbuUch5H")
                showPromoteDialog()
            }

            is CipherResult.Success -> {
                val argCipher = cipherResult.cipher
                val handler = Handler(Looper.getMainLooper())
                // Posts every prompt callback to the main looper, so the result listener runs on
                // the main thread.
                val executor = Executor { handler.post(it) }
                // BiometricPrompt requires negative button text when device credentials are not
                // allowed; skipping confirmation lets passive biometrics finish without an extra
                // tap.
                val promptInfo = BiometricPrompt.PromptInfo.Builder()
                    .setTitle(getString(BiometricStringIds.resIdSecond))
                    .setNegativeButtonText(getString(BiometricStringIds.resIdFirst))
                    .setConfirmationRequired(false)
                    .build()
                val cipher = BiometricPrompt.CryptoObject(argCipher)
                // The result listener is the authentication callback, receiving the CryptoObject's
                // cipher on success.
                val biometricPrompt = BiometricPrompt(
                    this,
                    executor,
                    resultListener
                )
                biometricPrompt.authenticate(promptInfo, cipher)
            }
        }
    }

    private fun showPromoteDialog() {
        val data = BiometricAlertData(
            getString(BiometricStringIds.resIdFifth),
            getString(BiometricStringIds.resIdFourth),
            null,
            getString(BiometricStringIds.resIdThird),
            false
        )
        BiometricsDialogFragment.newInstance(data).show(
            supportFragmentManager,
            "PromoteBiometricsDialogFragment"
        )
    }

    private fun showPromoteDialogFor(mode: BiometricsPromptMode.PromoteAndSetCredentials) {
        BiometricsDialogFragment.newInstance(
            mode.alertData
        ).show(
            supportFragmentManager,
            "PromoteBiometricsDialogFragment"
        )
    }

    override fun onConfirm() = authenticateWithCipher(true)

    override fun onDismissed() = resultListener.notifyFailure()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collected within the activity's lifecycle scope; any result, success or not, closes the
        // activity.
        resultListener.results
            .onEach { finish() }
            .launchIn(lifecycleScope)

        // The typed getSerializableExtra exists from API 33. Older versions use the deprecated
        // untyped call with a safe cast, so a wrong type yields null.
        @Suppress("DEPRECATION")
        val mode = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(
                INPUT_KEY,
                BiometricsPromptMode::class.java
            )
        } else {
            intent.getSerializableExtra(INPUT_KEY) as? BiometricsPromptMode
        }

        require(mode != null) { "BiometricsPromptMode not pass to the activity" }

        // Skipped after recreation so the flow starts only once; the fragment manager restores a
        // dialog that was already showing.
        if (savedInstanceState == null) {
            when (mode) {
                is BiometricsPromptMode.Failure -> showPromoteDialog()
                is BiometricsPromptMode.SetCredentials -> authenticateWithCipher(true)
                is BiometricsPromptMode.GetCredentials -> authenticateWithCipher(
                    false,
                    mode.iv
                )

                is BiometricsPromptMode.PromoteAndSetCredentials -> showPromoteDialogFor(mode)
            }
        }
    }

    companion object {
        fun launch(
            context: Context,
            mode: BiometricsPromptMode
        ) {
            // The mode travels as a Serializable extra; NEW_TASK allows starting from a context
            // that is not an activity.
            val launchIntent = Intent(context, BiometricsPromptActivity::class.java).apply {
                putExtra(INPUT_KEY, mode)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(launchIntent)
        }

        private const val INPUT_KEY = "INPUT_KEY"
    }
}
