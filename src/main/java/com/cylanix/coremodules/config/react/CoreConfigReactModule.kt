/*
 * Exposes a shared core configuration to JavaScript through a React Native bridge module. Reads
 * return the current Config as a WritableMap. Writes parse a ReadableMap into a Config and hand it
 * to the installer. A coroutine pushes every later update to JS as an event. initialize starts
 * that collector and then calls install with the React context, and invalidate cancels it.
 */
package com.cylanix.coremodules.config.react

import app.config3.Config
import coreconfig.ICoreConfig as CoreConfig2
import coreconfig.config
import coreconfig.configUpdates
import coreconfig.installationIdAsync
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.cylanix.coremodules.config.CoreConfigInstaller
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Dependencies arrive through the constructor, so they are available from the moment the module is
 * built.
 */
class CoreConfigReactModule(
    reactContext: ReactApplicationContext,
    private val coreConfig: CoreConfig2,
    private val coreConfigSetter: CoreConfigInstaller,
    private val argumentsWrapper: MapFactory,
    private val eventEmitter: ConfigEventEmitter,
    private val coroutineScope: CoroutineScope,
) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String = MODULE_NAME

    private var configUpdatesJob: Job? = null

    override fun initialize() {
        super.initialize()

        // Runs until the module is invalidated or coroutineScope is cancelled, pushing every
        // config update to JS as NewConfigEvent.
        configUpdatesJob?.cancel()
        configUpdatesJob = coroutineScope.launch {
            coreConfig.configUpdates().collect { config ->
                eventEmitter.emitEvent(NEW_CONFIG_EVENT_KEY, config.toWritableMap())
            }
        }
        coreConfigSetter.install(reactApplicationContext)
    }

    override fun invalidate() {
        configUpdatesJob?.cancel()
        configUpdatesJob = null
        super.invalidate()
    }

    @ReactMethod
    fun getConfig(promise: Promise) {
        // Resolves with null when no config has been set yet, so JS callers must handle a null
        // result.
        promise.resolve(coreConfig.config?.toWritableMap())
    }

    @ReactMethod
    fun getInstallationIdAsync(promise: Promise) {
        // Returns at once; the promise settles later on the injected scope and rejects with
        // GET_INSTALLATION_ID_ERROR if awaiting the id throws.
        coroutineScope.launch {
            try {
                promise.resolve(coreConfig.installationIdAsync().await())
            } catch (e: Exception) {
                promise.reject("GET_INSTALLATION_ID_ERROR", "Failed to get installation id: ${e.message}", e)
            }
        }
    }

    @ReactMethod
    fun setConfig(
        config: ReadableMap,
        promise: Promise,
    ) {
        try {
            val writableMap = config
            // appDomain, environment and clientAuthToken are required. A missing or null value
            // throws, either in the read or at !!, and the catch below turns it into a
            // SET_CONFIG_ERROR rejection.
            val appDomain = writableMap.getMap(APP_DOMAIN_KEY)?.toAppDomain()!!
            val environment = writableMap.getMap(ENVIRONMENT_KEY)?.toEnvironment()!!
            val clientAuthToken = writableMap.getString(CLIENT_AUTH_TOKEN_KEY)!!
            // version alone is optional and passes into Config as null when absent.
            val version = writableMap.getString(VERSION_KEY)
            coreConfigSetter.registerBridge(Config(appDomain, clientAuthToken, environment, version))
            // Resolves true only after registerBridge returns; an exception thrown by it is also
            // rejected below.
            promise.resolve(true)
        } catch (e: Exception) {
            promise.reject("SET_CONFIG_ERROR", "Failed to set config: ${e.message}", e)
        }
    }

    /**
     * Writes the same four keys that setConfig reads, delegating the nested appDomain and
     * environment maps to the shared MapFactory.
     */
    internal fun Config.toWritableMap(): WritableMap =
        argumentsWrapper.createMap().apply {
            putString(VERSION_KEY, version)
            putString(CLIENT_AUTH_TOKEN_KEY, clientAuthToken)
            putMap(APP_DOMAIN_KEY, appDomain.toWritableMap(argumentsWrapper))
            putMap(ENVIRONMENT_KEY, environment.toWritableMap(argumentsWrapper))
        }

    // Intentionally no-op.
    @ReactMethod
    fun addListener(eventName: String) = Unit

    /**
     * Ignored like addListener; NewConfigEvent is emitted whether or not any JS listener is
     * registered.
     */
    @ReactMethod
    fun removeListeners(count: Double) = Unit

    companion object {
        const val MODULE_NAME = "CoreConfigModule"
        private const val NEW_CONFIG_EVENT_KEY = "NewConfigEvent"
        private const val APP_DOMAIN_KEY = "appDomain"
        private const val ENVIRONMENT_KEY = "environment"
        private const val CLIENT_AUTH_TOKEN_KEY = "clientAuthToken"
        private const val VERSION_KEY = "version"
    }
}
