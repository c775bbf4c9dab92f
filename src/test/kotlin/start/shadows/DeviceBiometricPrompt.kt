package start.shadows

import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.util.concurrent.Executor

/**
 * The device's biometric sensor behind the framework's BiometricPrompt (the host's part): Robolectric's own shadow
 * keeps the prompt a person sees, and this one also keeps the crypto object the app handed it, so that a touch of the
 * sensor ([touch]) gives the app back its key-bound cipher, as a device does after a matching fingerprint.
 */
@Implements(value = BiometricPrompt::class, minSdk = 28)
class DeviceBiometricPrompt : ShadowBiometricPrompt() {
    private class Pending(val crypto: BiometricPrompt.CryptoObject, val executor: Executor, val callback: BiometricPrompt.AuthenticationCallback)

    @Implementation
    override fun authenticate(
        crypto: BiometricPrompt.CryptoObject,
        cancel: CancellationSignal,
        executor: Executor,
        callback: BiometricPrompt.AuthenticationCallback,
    ) {
        pending = Pending(crypto, executor, callback)
        super.authenticate(crypto, cancel, executor, callback)
    }

    companion object {
        @Volatile
        private var pending: Pending? = null

        /** A matching fingerprint on the sensor of the prompt on screen: false when no prompt with a key waits. */
        @JvmStatic
        fun touch(): Boolean {
            val waiting = pending ?: return false
            pending = null
            if (getCurrentPrompt() == null) return false
            reset()
            val result = ReflectionHelpers.callConstructor(
                BiometricPrompt.AuthenticationResult::class.java,
                ClassParameter.from(BiometricPrompt.CryptoObject::class.java, waiting.crypto),
                ClassParameter.from(Int::class.javaPrimitiveType, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC),
            )
            waiting.executor.execute { waiting.callback.onAuthenticationSucceeded(result) }
            return true
        }
    }
}
