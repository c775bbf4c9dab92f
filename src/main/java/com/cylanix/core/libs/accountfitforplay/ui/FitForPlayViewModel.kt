package com.cylanix.core.libs.accountfitforplay.ui

import coreconfig.ICoreConfig
import coreconfig.config
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import app.product.ProductMapper
import com.cylanix.core.libs.accountcommon.configuration.BiometricsConfiguration.FitForPlay
import com.cylanix.core.libs.accountcommon.configuration.ConfigurationStore
import com.cylanix.core.libs.accountfitforplay.DeferredResult
import com.cylanix.core.libs.accountfitforplay.FitForPlayResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import theme.Brand

/**
 * Defaults come from the shared locators and the activity's static listener. Passing them in lets
 * a caller use its own store, container, listener or scope.
 */
internal class FitForPlayViewModel(
    private val configurationStore: ConfigurationStore = ConfigurationStore.instance,
    private val coreIoC: CoreIoC = ServiceLocator.getInstance(),
    private val getListener: () -> DeferredResult? = { FitForPlayActivity.pendingResult },
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
) {
    // No replay or buffer is set, so an event emitted while nothing is collecting is dropped, not
    // held for a later collector.
    private val mutableEvents = MutableSharedFlow<Any>()

    /**
     * Used to inform Fit For Play has been dismissed.
     */
    val events = mutableEvents.asSharedFlow()

    // Placeholder with empty fields until load() emits the stored configuration.
    private val mutableConfig = MutableStateFlow<FitForPlay>(
        FitForPlay.Enabled(
            "",
            "",
            "",
            "",
            "",
        ),
    )

    /* Holds the Fit For Play configuration loaded from the configuration store */
    val configState = mutableConfig.asStateFlow()

    /* Returns the brand for the configured environment */
    internal fun getUiModel(): Brand {
        // The container lookup can return null, and the brand can't be resolved without a
        // registered ICoreConfig.
        val coreConfiguration: ICoreConfig = coreIoC.get(ICoreConfig::class.java)
            ?: throw IllegalArgumentException("Please make sure to setConfig on ICoreConfig")
        return ProductMapper.productConfig(coreConfiguration.config?.appDomain)
    }

    /* Load and store the config and informing dismissed event if not configured */
    fun load() {
        coroutineScope.launch {
            // Enabled replaces the config state. Disabled sends the dismissed event instead, so
            // the screen closes without showing content.
            when (val fitForPlay: FitForPlay = configurationStore.get().biometrics.fitForPlay) {
                is FitForPlay.Enabled -> mutableConfig.emit(fitForPlay)
                FitForPlay.Disabled -> mutableEvents.emit(Unit)
            }
        }
    }

    /* Used to delegate the result to the deferred result and informing dismissed event. */
    fun onResult(result: FitForPlayResult) {
        // The listener is read on each call, so the current one gets the result. If there is none,
        // the result is dropped, but the dismissed event is still emitted.
        getListener()?.complete(result)
        coroutineScope.launch {
            mutableEvents.emit(Unit)
        }
    }
}
