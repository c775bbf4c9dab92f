/*
 * Turns BiometricPrompt callbacks into BiometricResult values on a shared flow that callers
 * collect through results. Each emission is launched in the given scope, so the callbacks return
 * without waiting.
 */
package com.cylanix.core.libs.accountbiometrics.prompt

import androidx.biometric.BiometricPrompt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class BiometricPromptResultListener(
    private val coroutineScope: CoroutineScope,
) : BiometricPrompt.AuthenticationCallback() {

    /**
     * The flow has no replay or buffer, so a result emitted while nothing is collecting is
     * dropped. Collectors must subscribe before the prompt finishes.
     */
    private val resultFlow = MutableSharedFlow<BiometricResult>()
    val results = resultFlow.asSharedFlow()

    fun notifyFailure() {
        coroutineScope.launch {
            resultFlow.emit(BiometricResult.Failed)
        }
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)
        coroutineScope.launch {
            resultFlow.emit(
                when (errorCode) {
                    // User or system cancellation and timeout count as Cancelled. Any other code,
                    // such as a lockout, becomes Failed.
                    BiometricPrompt.ERROR_USER_CANCELED,
                    BiometricPrompt.ERROR_NEGATIVE_BUTTON,
                    BiometricPrompt.ERROR_CANCELED,
                    BiometricPrompt.ERROR_TIMEOUT -> BiometricResult.Cancelled
                    else -> BiometricResult.Failed
                }
            )
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        // A success without a crypto object cipher is reported as Failed, and the return keeps
        // Success from being emitted.
        val cipher =
            result.cryptoObject?.cipher
                ?: run {
                    coroutineScope.launch {
                        resultFlow.emit(BiometricResult.Failed)
                    }
                    return
                }
        coroutineScope.launch {
            resultFlow.emit(BiometricResult.Success(cipher))
        }
    }
}
