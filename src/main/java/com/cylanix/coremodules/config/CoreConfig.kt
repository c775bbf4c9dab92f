/*
 * Holds the shared core configuration. It registers itself as ICoreConfig in the IoC container
 * when it is built. It keeps the application context once install has been called. It publishes
 * configs through a shared flow that replays the latest one. It also fetches the AppSet
 * installation id asynchronously. install must run before getInstallationIdAsync.
 */
package com.cylanix.coremodules.config

import android.content.Context
import app.config3.Config
import coreconfig.ICoreConfig
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdClient
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class CoreConfig(
    ioc: CoreIoC,
    private val scope: CoroutineScope,
    private val appSetIdFactory: (Context) -> AppSetIdClient = { context -> AppSet.getClient(context) }
) : ICoreConfig, CoreConfigInstaller {
    // A replay of 1 keeps only the most recent config, and getConfig reads it from there.
    private val mutableConfig = MutableSharedFlow<Config>(1)

    override val configFlow: SharedFlow<Config> = mutableConfig.asSharedFlow()

    private var appContext: Context? = null

    override val context: Context?
        get() = appContext

    // Any exception from register, for example a second registration, is rethrown as an
    // IllegalStateException.
    init {
        try {
            ioc.register(ICoreConfig::class.java, this)
        } catch (e: Exception) {
            throw IllegalStateException(
                "CoreConfig already initialized and registered. Please only call initialize once"
            )
        }
    }

    override fun install(context: Context) {
        // Stores the application context, so the given context, such as an Activity, is not held.
        appContext = context.applicationContext
    }

    // Returns at once. The deferred completes with the id, with null if the task is cancelled or
    // fails, or exceptionally if no context is installed.
    override fun getInstallationIdAsync(): Deferred<String?> {
        val deferred = CompletableDeferred<String?>()
        scope.launch {
            val context = context
                ?: run {
                    deferred.completeExceptionally(
                        IllegalArgumentException(
                            "Please make sure to setContext on ICoreConfigSetter before calling getInstallationIdAsync"
                        )
                    )
                    return@launch
                }
            appSetIdFactory(context).appSetIdInfo
                .addOnSuccessListener { deferred.complete(it.id) }
                .addOnCanceledListener { deferred.complete(null) }
                .addOnFailureListener { deferred.complete(null) }
        }
        return deferred
    }

    override fun registerBridge(config: Config) {
        // The emit runs asynchronously, so getConfig can still return null or the previous config
        // right after this call.
        scope.launch {
            mutableConfig.emit(config)
        }
    }

    override fun getConfig(): Config? {
        return mutableConfig.replayCache.firstOrNull()
    }

    companion object {
        /**
         * Building the singleton registers it in ServiceLocator, so constructing another
         * CoreConfig on that container reaches the register failure path.
         */
        private val instanceLazy = lazy {
            CoreConfig(
                ioc = ServiceLocator.getInstance(),
                scope = CoroutineScope(Dispatchers.Default)
            )
        }

        fun getInstance(): CoreConfig = instanceLazy.value
    }
}
