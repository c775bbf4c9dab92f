package app.auth

import com.cylanix.core.libs.accountbiometrics.contract.BiometricsAvailability
import kotlinx.coroutines.Deferred

/**
 * Biometric login on this device; registered in CoreIoC under this type by
 * com.cylanix.core.libs.accountbiometrics.AccountBiometrics.register.
 */
interface BiometricsAvailabilityProvider {
    /** Whether biometric login can be used, and whether credentials are stored for it. */
    fun getAvailability(): Deferred<BiometricsAvailability>

    /** Removes the stored credentials. */
    fun getCredentialsResult(): Deferred<AuthState>
}
