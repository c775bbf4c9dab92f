/*
 * Turns login and biometric-login events into JSON messages and hands each one to the account
 * logger with the "Amplitude" destination. Every public send method picks an event name, extra
 * properties and a Module and passes them to sendEvent, which launches a coroutine on the injected
 * scope to build and log the message. Config and SessionManager are fetched from CoreIoC on each
 * access, so a SessionManager must be registered before any event is sent, or the launched
 * coroutine throws IllegalArgumentException.
 */
package com.cylanix.core.libs.accountsession.usecase

import coreconfig.ICoreConfig
import coreconfig.config
import app.ioc.CoreIoC
import app.product.toCountry
import app.session.LoginFailedAnalyticsData
import com.cylanix.core.libs.account.contract.AuthenticationStatus
import com.cylanix.core.libs.accountcommon.usecase.AccountLogger as ILogEventUseCase
import com.cylanix.core.libs.accountsession.SessionManager
import com.cylanix.core.libs.accountsession.regionKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class AnalyticsUseCase(
    private val getDeviceMarkerUseCase: DeviceMarkerLookup,
    private val logEventUseCase: ILogEventUseCase,
    private val ioc: CoreIoC,
    private val coroutineScope: CoroutineScope,
) {

    /**
     * Null when no ICoreConfig is registered, and the jurisdiction fields are then left out of the
     * message instead of failing.
     */
    private val config get() = ioc.get(ICoreConfig::class.java)?.config
    private val sessionManager: SessionManager get() =
        ioc.get(SessionManager::class.java) ?: throw IllegalArgumentException("Please make sure to register SessionManager on CoreIoC")

    /**
     * Suspends until the authentication status resolves, and every status other than AUTHENTICATED
     * is reported as logged_out.
     */
    private suspend fun getLoggedInStatus(): String =
        when (sessionManager.getAuthenticationStatus().await()) {
            AuthenticationStatus.AUTHENTICATED -> "logged_in"
            else -> "logged_out"
        }

    /**
     * Runs while the property map is built, so the lookup happens on the caller's thread before
     * the coroutine starts. It is true only when a marker is found for the email.
     */
    private fun hasDeviceMarker(email: String): Boolean = getDeviceMarkerUseCase.findDeviceMarker(email) != null

    /**
     * Creates and records a JSON analytics message.
     *
     */
    private fun sendEvent(
        name: String,
        additionalDataProperties: Map<String, Any?> = mapOf(),
        module: Module = Module.BIOMETRIC_LOGIN,
    ) = coroutineScope.launch {
        val json = JSONObject()
        json.put("Module", module.value)
        json.put("Login Status", getLoggedInStatus())
        json.put("Site Version", "native")
        json.put("Site Platform", "android")

        config?.let { it ->
            json.put("Jurisdiction", it.appDomain.regionKey)
            json.put("National Jurisdiction", CountryMapper.toCountryCode(it.environment.toCountry()))
        }

        // defaults
        json.put("UM Name", "account")

        // user-provided data properties
        additionalDataProperties.forEach {
            // Extra properties are put last, so they overwrite any key already set above, and
            // sendLoginSuccessful's "Login Status" replaces the awaited status with logged_in. A
            // null value makes JSONObject.put remove the key, so sendBiometricLoginViewed's "2FA
            // Device Remembered" is absent from the message.
            json.put(it.key, it.value)
        }
        val message = json.toString()
        logEventUseCase.log(message, name, "Amplitude")
    }

    /**
     * Records a track event for a Biometric Login Cancelled
     */
    fun sendBiometricLoginCancelled(module: Module) =
        sendEvent("Biometric Login Cancelled", module = module)

    /**
     *
     *  Records a track event for a Biometric Login Viewed
     */
    fun sendBiometricLoginViewed(module: Module) =
        sendEvent(
            "Biometric Login Viewed",
            mapOf("2FA Device Remembered" to null),
            module = module,
        )

    /**
     * Records a track event for a Fit For Play CTA Clicked
     */
    fun sendFitForPlayCtaClicked(linkText: String, module: Module) =
        sendEvent(
            "Fit For Play CTA Clicked",
            mapOf(
                "Link Text" to linkText,
                "Link URL" to "/login",
            ),
            module = module,
        )

    /**
     * Records a track event for a Login Attempt event
     */
    fun sendLoginAttempt(email: String, module: Module) = sendEvent(
        "Login Attempt",
        mapOf("2FA Device Remembered" to hasDeviceMarker(email).toString()),
        module = module,
    )

    /**
     * Records a track event for a Login Failed event
     *
     */
    fun sendLoginFailed(email: String, failureInfo: LoginFailedAnalyticsData, module: Module) {
        // Missing failure details get fixed fallbacks: a null errorCode is sent as "-1" and a null
        // remainingLoginAttempts as 0. Unlike the other senders, this one returns Unit, not the
        // launched Job.
        sendEvent(
            name = "Login Failed",
            additionalDataProperties = mapOf(
                "2FA Device Remembered" to hasDeviceMarker(email).toString(),
                "Error Code" to (failureInfo.errorCode ?: "-1"),
                "Error Summary" to failureInfo.errorSummary,
                "Remaining Login Attempts" to (failureInfo.remainingLoginAttempts ?: 0),
            ),
            module = module,
        )
    }

    /**
     * Records a track event for a Login Successful event
     *
     */
    fun sendLoginSuccessful(email: String, module: Module) =
        sendEvent(
            "Login Successful",
            mapOf(
                "2FA Device Remembered" to hasDeviceMarker(email).toString(),
                "Login Status" to "logged_in"
            ),
            module = module,
        )

    companion object
}
