/*
 * Holds a single, lazily built graph of biometric login objects. Components are created in
 * dependency order: first the scope and the result listener, then the secure storage that uses
 * them, then the use cases that share that storage. Callers reach everything through instance or
 * dependencies, and both return the same graph.
 */
package di

import app.crypto.AndroidAesSpec
import app.crypto2.AndroidKeyProvider
import app.crypto2.Base64StringCipher
import app.crypto2.CipherProvider
import app.crypto2.KeyProvider
import app.device.DeviceInfo
import app.ioc.ServiceLocator
import com.cylanix.core.libs.accountbiometrics.AccountBiometrics
import com.cylanix.core.libs.accountbiometrics.AccountBiometricsCoreWebViewPlugin
import com.cylanix.core.libs.accountbiometrics.prompt.BiometricPromptResultListener
import com.cylanix.core.libs.accountbiometrics.store.SecureStorage
import com.cylanix.core.libs.accountbiometrics.usecase.BiometricsAvailabilityUseCase
import com.cylanix.core.libs.accountbiometrics.usecase.DeleteCredentialsUseCase
import com.cylanix.core.libs.accountbiometrics.usecase.GetCredentialsUseCase
import com.cylanix.core.libs.accountbiometrics.usecase.SaveCredentialsUseCase
import com.cylanix.core.libs.accountbiometrics.usecase.UpdateCredentialsUseCase
import com.cylanix.coremodules.webview.plugins.PluginRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The biometric login's object graph, built once: the [AccountBiometrics] facade, and what the prompt activity takes
 * from it (one result listener shared with the credential store, the keystore key and the ciphers, AES/CBC/PKCS7).
 */
internal object TrackAnalyticsUseCase2 {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build only one graph.
     */
    val instance: BiometricsGraph by lazy { BiometricsGraph() }

    val dependencies: BiometricsGraph
        get() = instance

    class BiometricsGraph internal constructor() {
        private val coreIoC = ServiceLocator.instance
        /**
         * Runs on the main thread; SupervisorJob keeps one failed child from cancelling the rest
         * of the scope's work.
         */
        private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        private val spec = AndroidAesSpec()
        private val resultListener = BiometricPromptResultListener(coroutineScope)
        /**
         * Gets the very listener that resultListener() returns, so the prompt side and the storage
         * share one instance.
         */
        private val secureStorage = SecureStorage(coreIoC, Base64StringCipher(), resultListener)

        /**
         * Built on first use; availability, getCredentials and deleteCredentials are each created
         * once and shared by the plugin and the facade.
         */
        val accountBiometrics: AccountBiometrics by lazy {
            val availability = BiometricsAvailabilityUseCase(coreIoC, secureStorage)
            val getCredentials = GetCredentialsUseCase(secureStorage)
            val deleteCredentials = DeleteCredentialsUseCase(secureStorage)
            AccountBiometrics(
                PluginRegistry.instance,
                AccountBiometricsCoreWebViewPlugin(
                    availability,
                    UpdateCredentialsUseCase(secureStorage),
                    SaveCredentialsUseCase(secureStorage),
                    getCredentials,
                    deleteCredentials,
                    DeviceInfo(),
                    coroutineScope,
                ),
                availability,
                getCredentials,
                deleteCredentials,
                coroutineScope,
                coreIoC,
            )
        }

        /**
         * Each call builds a new provider, but all of them share the graph's one spec, as
         * keyProvider does.
         */
        fun cipherProvider(): CipherProvider = CipherProvider(spec)

        fun keyProvider(): KeyProvider = AndroidKeyProvider(spec)

        fun resultListener(): BiometricPromptResultListener = resultListener
    }
}
