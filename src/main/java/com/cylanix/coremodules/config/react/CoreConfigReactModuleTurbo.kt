/*
 * Provides the same config bridge as CoreConfigReactModule for React Native's new architecture, by
 * implementing the generated NativeCoreConfigModuleSpec under the same module name. Its
 * constructor takes only the React context, so the dependencies are held in lateinit fields.
 * inject must fill those fields before initialize or any promise-based method runs; otherwise the
 * first access throws UninitializedPropertyAccessException. After that, getConfig,
 * getInstallationIdAsync and setConfig behave as in the bridge module, and invalidate cancels the
 * update collector that initialize started.
 */
package com.cylanix.coremodules.config.react

import app.config3.Config
import coreconfig.ICoreConfig as CoreConfig2
import coreconfig.config
import coreconfig.configUpdates
import coreconfig.installationIdAsync
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.cylanix.coremodules.config.CoreConfigInstaller
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Suppress("UnusedPrivateProperty")
internal class CoreConfigReactModuleTurbo(reactContext: ReactApplicationContext) : NativeCoreConfigModuleSpec(reactContext) {
    /**
     * Set only by inject and read by initialize and by every promise-based method.
     */
    private lateinit var coreConfig: CoreConfig2
    private lateinit var coreConfigSetter: CoreConfigInstaller
    private lateinit var argumentsWrapper: MapFactory
    private lateinit var eventEmitter: ConfigEventEmitter
    private lateinit var coroutineScope: CoroutineScope
    /**
     * Handle of the update collector; it is null before initialize and after invalidate.
     */
    private var updatesJob: Job? = null

    /**
     * Reuses the bridge module's name, so JS looks up either implementation under the same key.
     */
    override fun getName(): String = CoreConfigReactModule.MODULE_NAME

    override fun initialize() {
        super.initialize()

        // Needs coroutineScope, coreConfig and eventEmitter already injected; the collector lives
        // until invalidate or until that scope ends.
        updatesJob = coroutineScope.launch {
            coreConfig.configUpdates().collect { config ->
                eventEmitter.emitEvent(NEW_CONFIG_EVENT_KEY, config.toWritableMap())
            }
        }
        coreConfigSetter.install(reactApplicationContext)
    }

    override fun invalidate() {
        updatesJob?.cancel()
        updatesJob = null
        super.invalidate()
    }

    /**
     * Must run before initialize. A later call replaces all five dependencies, but a collector
     * that is already running keeps the coreConfig and eventEmitter it captured.
     */
    fun inject(
        coreConfig: CoreConfig2,
        coreConfigSetter: CoreConfigInstaller,
        argumentsWrapper: MapFactory,
        eventEmitter: ConfigEventEmitter,
        coroutineScope: CoroutineScope,
    ) {
        this.coreConfig = coreConfig
        this.coreConfigSetter = coreConfigSetter
        this.argumentsWrapper = argumentsWrapper
        this.eventEmitter = eventEmitter
        this.coroutineScope = coroutineScope
    }

    @ReactMethod
    override fun getConfig(promise: Promise) {
        // Resolves with null when no config has been set yet.
        promise.resolve(coreConfig.config?.toWritableMap())
    }

    @ReactMethod
    override fun getInstallationIdAsync(promise: Promise) {
        // Settles asynchronously on the injected scope; a failure while awaiting rejects with
        // GET_INSTALLATION_ID_ERROR.
        coroutineScope.launch {
            try {
                promise.resolve(coreConfig.installationIdAsync().await())
            } catch (e: Exception) {
                promise.reject("GET_INSTALLATION_ID_ERROR", "Failed to get installation id: ${e.message}", e)
            }
        }
    }

    @ReactMethod
    override fun setConfig(
        config: ReadableMap,
        promise: Promise,
    ) {
        try {
            val writableMap: ReadableMap = config
            // Uses the same required keys as the bridge module. A missing appDomain, environment
            // or clientAuthToken throws here and becomes a SET_CONFIG_ERROR rejection, while
            // version may be null.
            val appDomain = writableMap.getMap(APP_DOMAIN_KEY)?.toAppDomain()!!
            val environment = writableMap.getMap(ENVIRONMENT_KEY)?.toEnvironment()!!
            val clientAuthToken = writableMap.getString(CLIENT_AUTH_TOKEN_KEY)!!
            val version = writableMap.getString(VERSION_KEY)
            coreConfigSetter.registerBridge(Config(appDomain, clientAuthToken, environment, version))
            promise.resolve(true)
        } catch (e: Exception) {
            promise.reject("SET_CONFIG_ERROR", "Failed to set config: ${e.message}", e)
        }
    }

    /**
     * Private here, whereas the bridge module's copy is internal. It writes the same four keys
     * that setConfig reads and delegates the nested maps to the MapFactory.
     */
    private fun Config.toWritableMap(): WritableMap =
        argumentsWrapper.createMap().apply {
            putString(VERSION_KEY, version)
            putString(CLIENT_AUTH_TOKEN_KEY, clientAuthToken)
            putMap(APP_DOMAIN_KEY, appDomain.toWritableMap(argumentsWrapper))
            putMap(ENVIRONMENT_KEY, environment.toWritableMap(argumentsWrapper))
        }

    // Intentionally no-op.
    @ReactMethod
    override fun addListener(eventName: String) = Unit

    /**
     * Ignored like addListener; NewConfigEvent is emitted regardless of how many JS listeners
     * exist.
     */
    @ReactMethod
    override fun removeListeners(count: Double) = Unit

    companion object {
        /**
         * Duplicates the bridge module's keys, which are private there; both sets must stay equal
         * so JS sees the same map shapes from either module.
         */
        private const val NEW_CONFIG_EVENT_KEY = "NewConfigEvent"
        private const val APP_DOMAIN_KEY = "appDomain"
        private const val ENVIRONMENT_KEY = "environment"
        private const val CLIENT_AUTH_TOKEN_KEY = "clientAuthToken"
        private const val VERSION_KEY = "version"
    }
}
