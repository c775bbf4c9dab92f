/*
 * Connects biometric credential handling to the app. register() adds the biometrics web view
 * plugin and publishes this object in the IoC container as the BiometricsAvailabilityProvider.
 * Both provider methods pass an environment name, derived from the registered core config, to a
 * use case and return the outcome as a Deferred.
 */
package com.cylanix.core.libs.accountbiometrics

import app.auth.AuthState
import app.auth.BiometricsAvailabilityProvider
import coreconfig.ICoreConfig as CoreConfig2
import coreconfig.config
import app.config3.Environment2
import app.ioc.CoreIoC
import com.cylanix.core.libs.accountbiometrics.contract.BiometricsAvailability
import com.cylanix.core.libs.accountbiometrics.usecase.BiometricsAvailabilityUseCase2
import com.cylanix.core.libs.accountbiometrics.usecase.BiometricsStateUseCase
import com.cylanix.core.libs.accountbiometrics.usecase.DeleteBiometricsUseCase
import com.cylanix.coremodules.webview.plugins.PluginRegistrar
import com.cylanix.coremodules.webview.plugins.WebViewPlugin
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import di.TrackAnalyticsUseCase2

/**
 * Registers the biometrics web view plugin and provides biometric availability
 * and stored credentials for the current environment.
 */

class AccountBiometrics internal constructor(
    private val pluginRegistry: PluginRegistrar,
    private val biometricsPlugin: WebViewPlugin,
    private val getBiometricsAvailabilityUseCase: BiometricsAvailabilityUseCase2,
    private val getCredentialsUseCase: DeleteBiometricsUseCase,
    private val deleteCredentialsUseCase: BiometricsStateUseCase,
    private val coroutineScope: CoroutineScope,
    private val coreIoc: CoreIoC,
) : BiometricsAvailabilityProvider {


    /**
     * The instance is looked up once, on first access, and the same object is returned after that.
     */
    companion object {
        val instance get() = instanceLazy.value
        private val instanceLazy: Lazy<AccountBiometrics> = lazy {
            TrackAnalyticsUseCase2
                .instance
                .accountBiometrics
        }
    }

    /**
     * The use case runs synchronously on the caller's thread, and the returned Deferred is already
     * completed, so awaiting it does not suspend.
     */
    override fun getAvailability(): Deferred<BiometricsAvailability> {
        return CompletableDeferred(
            getBiometricsAvailabilityUseCase
                .getAvailability(getEnvironmentName())
        )
    }

    override fun getCredentialsResult(): Deferred<AuthState> {
        val result = CompletableDeferred<AuthState>()
        // The use case call runs in the injected scope, so the Deferred is returned at once and
        // completes when deleteBiometrics returns its AuthState.
        coroutineScope.launch {
            val authState = getCredentialsUseCase.deleteBiometrics(getEnvironmentName())
            result.complete(authState)
        }
        return result
    }

    fun register() {
        pluginRegistry.registerPlugin(biometricsPlugin)
        coreIoc.register(
            BiometricsAvailabilityProvider::class.java,
            this@AccountBiometrics
        )
    }

    private fun getEnvironmentName(): String {
        // If CoreConfig2 is not registered or has no config, this is null and falls through to the
        // dev name.
        val environment = coreIoc.get(CoreConfig2::class.java)
            ?.config
            ?.environment

        return if (environment is Environment2.Prod) {
            "FD.prod"
        } else {
            "FD.dev"
        }
    }
}
