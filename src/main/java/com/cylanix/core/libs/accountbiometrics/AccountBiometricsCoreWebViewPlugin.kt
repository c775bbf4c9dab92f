/*
 * Bridges web-page calls into biometric credential operations. Each message is routed through
 * PluginHandler to onMessage, which parses the JSON payload, requires a namespace, and launches a
 * coroutine that dispatches on the method to one handler method. Callers' CompletableDeferred
 * callbacks are kept per method in pendingPromises. A handler method never touches the callback
 * directly; it resolves or rejects whatever deferred is currently registered for its method. While
 * a deferred is still active, a second call for the same method waits for it and receives the same
 * result string.
 */
package com.cylanix.core.libs.accountbiometrics

import app.auth.AuthState
import plugin.PluginHandler
import com.cylanix.core.libs.accountbiometrics.model.BiometricAlertData
import com.cylanix.core.libs.accountbiometrics.model.BiometricCapabilityMethods
import com.cylanix.core.libs.accountbiometrics.usecase.BiometricsAvailabilityUseCase2 as BiometricsAvailabilityUseCase
import com.cylanix.core.libs.accountbiometrics.usecase.BiometricsStateUseCase
import com.cylanix.core.libs.accountbiometrics.usecase.DeleteBiometricsUseCase
import com.cylanix.core.libs.accountbiometrics.usecase.SetBiometricAlertUseCase
import com.cylanix.core.libs.accountbiometrics.usecase.UpdateBiometricsSettingsUseCase
import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.coremodules.webview.plugins.Capability as PluginCapability
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import app.device.DeviceInfo
import com.cylanix.libs.prirovo.utils.optional
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

class AccountBiometricsCoreWebViewPlugin(
    private val getBiometricsAvailabilityUseCase: BiometricsAvailabilityUseCase,
    private val setCredentialsUseCase: UpdateBiometricsSettingsUseCase,
    private val promoteAndSetCredentialsUseCase: SetBiometricAlertUseCase,
    private val getCredentialsUseCase: DeleteBiometricsUseCase,
    private val deleteCredentialsUseCase: BiometricsStateUseCase,
    private val device: DeviceInfo,
    private val coroutineScope: CoroutineScope
) : WebViewPlugin {
    private val pluginId: String = "cylanix/account-biometrics/biometrics"
    /**
     * Advertises a single capability at version 1 whose method set is every raw name in
     * BiometricCapabilityMethods.
     */
    private val capabilities = setOf(
        PluginCapability("account-biometrics", 1, BiometricCapabilityMethods.values().map { it.raw }.toSet())
    )
    /**
     * Holds at most one deferred per method; entries are overwritten by later calls but never
     * removed, so a completed deferred can stay registered.
     */
    private val pendingPromises = ConcurrentHashMap<BiometricCapabilityMethods, CompletableDeferred<String>>()

    /**
     * The first two handler arguments are ignored; only method, params and callback reach
     * onMessage.
     */
    private val pluginHandler = PluginHandler { _, _, method, params, callback ->
        onMessage(method, params, callback)
    }

    override val id: String get() = pluginId
    override val allowedMethods: Set<PluginCapability> get() = capabilities
    /**
     * retryPolicy exposes the same handler that receives messages.
     */
    override val retryPolicy: PluginHandler get() = pluginHandler

    private fun onMessage(method: String, params: String?, callback: CompletableDeferred<String>?) {
        AccountUmObservability.log(
            AccountLogMessages.INSTANCE.accountBiometricsLog,
            mapOf(
                "method" to method,
                "hasPayload" to !params.isNullOrBlank()
            )
        )

        // Null or blank params give a null payload and therefore a null namespace, which is
        // rejected below. A non-blank string that is not valid JSON makes the JSONObject
        // constructor throw here, on the caller's thread, before any coroutine starts.
        val payload = params.takeIf { !it.isNullOrBlank() }?.let { JSONObject(it) }
        val action = BiometricCapabilityMethods.fromRawValue(method)
        val namespace = payload?.optional { getString("namespace") }
        // Namespace is checked before the method is resolved, so an unknown method sent without a
        // namespace gets this rejection instead of the unsupported-method one.
        if (namespace.isNullOrBlank()) {
            callback?.rejectWith("Payload does not include namespace")
            return
        }

        // onMessage returns at once; the result reaches the caller later through its callback.
        coroutineScope.launch {
            action?.let {
                // A call still in flight for the same method hands its result to this one.
                val pending = pendingPromises[it]
                if (pending != null) {
                    // For example, if two GET_CREDENTIALS calls overlap, the second awaits the
                    // first's deferred and completes with the same credentials string without
                    // calling the use case again.
                    if (pending.isActive) {
                        val latest = try {
                            pending.await()
                        } catch (e: CancellationException) {
                            // A rejection of the earlier call is a cancellation, so it propagates
                            // to this caller as a cancellation too.
                            callback?.cancel(e)
                            return@launch
                        }
                        callback?.complete(latest)
                        return@launch
                    }
                }
                // With a null callback the map is left as it was, and the handler below resolves
                // the previously registered deferred instead.
                callback?.let { cb -> pendingPromises[it] = cb }
            }

            // An unrecognised method gives a null action, which skips the map logic above and
            // lands in else.
            when (action) {
                BiometricCapabilityMethods.GET_AVAILABILITY -> getAvailability(namespace)
                BiometricCapabilityMethods.SET_CREDENTIALS ->
                    setCredentials(namespace, payload)
                BiometricCapabilityMethods.GET_CREDENTIALS -> getCredentials(namespace)
                BiometricCapabilityMethods.DELETE_CREDENTIALS -> deleteCredentials(namespace)
                BiometricCapabilityMethods.PROMOTE_AND_SET_CREDENTIALS ->
                    promoteAndSetCredentials(namespace, payload)
                else -> {
                    // Unsupported methods reject the callback directly, without registering it.
                    callback?.rejectWith("Unsupported method found - $method")
                }
            }
        }
    }

    // Runs block on the promise registered for the given method, if there is one.
    private fun promises(method: BiometricCapabilityMethods, block: CompletableDeferred<String>.() -> Unit) {
        // If nothing is registered for the method, the result is dropped.
        pendingPromises[method]?.let { it.block() }
    }

    private suspend fun deleteCredentials(namespace: String) {
        // Completes the caller with the raw value of the state returned by checkBiometricsState.
        val result = deleteCredentialsUseCase.checkBiometricsState(namespace)
        promises(BiometricCapabilityMethods.DELETE_CREDENTIALS) {
            complete(result.raw)
        }
    }

    private fun getAvailability(namespace: String) {
        // Not suspending: availability is read synchronously.
        val availability = getBiometricsAvailabilityUseCase.getAvailability(namespace)
        // Produces JSON with the availability enum name under "biometrics" and the device
        // manufacturer under "manufacturer".
        val payload = JSONObject().apply {
            put("biometrics", availability.name)
            put("manufacturer", device.getManufacturer())
        }
        promises(BiometricCapabilityMethods.GET_AVAILABILITY) {
            resolveWithJson(payload)
        }
    }

    private suspend fun getCredentials(namespace: String) {
        val result = getCredentialsUseCase.deleteBiometrics(namespace)
        // Any result other than AuthState.Success yields null, sent as an empty string, so the
        // caller cannot tell a failure from empty credentials.
        val credentials = (result as? AuthState.Success)?.credentials
        promises(BiometricCapabilityMethods.GET_CREDENTIALS) {
            complete(credentials.orEmpty())
        }
    }

    private suspend fun setCredentials(namespace: String, params: JSONObject?) {
        val dataToSend = params?.optional { getString("data") }
        // A payload without "data" is rejected and the use case is not called.
        if (dataToSend == null) {
            promises(BiometricCapabilityMethods.SET_CREDENTIALS) {
                rejectWith("Payload does not include data")
            }
            return
        }
        val result = setCredentialsUseCase.updateBiometricsSettings(namespace, dataToSend)
        promises(BiometricCapabilityMethods.SET_CREDENTIALS) {
            complete(result.raw)
        }
    }

    private suspend fun promoteAndSetCredentials(namespace: String, params: JSONObject?) {
        val dataToSend = params?.optional { getString("data") }
        if (dataToSend == null) {
            promises(BiometricCapabilityMethods.PROMOTE_AND_SET_CREDENTIALS) {
                rejectWith("Payload does not include data")
            }
            return
        }
        // "alertData" and each of its fields are optional; "message" maps to description and the
        // button texts to positive and negative buttons, each left null when absent.
        val alertPayload = params?.optional { getJSONObject("alertData") }
        val alertData = BiometricAlertData(
            title = alertPayload?.optional { getString("title") },
            description = alertPayload?.optional { getString("message") },
            positiveButton = alertPayload?.optional { getString("okButtonText") },
            negativeButton = alertPayload?.optional { getString("cancelButtonText") }
        )
        val result = promoteAndSetCredentialsUseCase.setBiometricAlert(
            namespace,
            dataToSend,
            alertData
        )
        promises(BiometricCapabilityMethods.PROMOTE_AND_SET_CREDENTIALS) {
            complete(result.raw)
        }
    }

    private fun CompletableDeferred<String>.rejectWith(message: String) {
        // Rejection is a cancellation carrying the message, which is why awaiting callers catch
        // CancellationException.
        cancel(CancellationException(message))
    }

    private fun CompletableDeferred<String>.resolveWithJson(payload: JSONObject) {
        // Resolves with the JSON serialised as a string.
        complete(payload.toString())
    }
}
