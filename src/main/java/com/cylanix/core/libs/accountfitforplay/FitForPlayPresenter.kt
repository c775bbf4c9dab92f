/*
 * Shows the fit-for-play screen and suspends the caller until that screen reports a result.
 * present reads the configuration first, and when fit-for-play is disabled it returns Skipped
 * without touching the UI. Otherwise it registers a DeferredResult through setListener, starts the
 * activity on the main dispatcher, awaits the deferred, and then clears the listener. The
 * presenter and the screen share state only through that registered DeferredResult. It must
 * therefore be set before the activity starts.
 */
package com.cylanix.core.libs.accountfitforplay

import android.content.Context
import android.content.Intent
import coreconfig.ICoreConfig
import app.ioc.CoreIoC
import app.ioc.ServiceLocator
import com.cylanix.core.libs.accountcommon.configuration.BiometricsConfiguration.FitForPlay
import com.cylanix.core.libs.accountcommon.configuration.ConfigurationStore
import com.cylanix.core.libs.accountfitforplay.ui.FitForPlayActivity
import com.cylanix.core.libs.accountsession.usecase.FitForPlayPrompt
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FitForPlayPresenter(
    private val coreIoC: CoreIoC = ServiceLocator.instance,
    private val intentFactory: (Context) -> Intent = { ctx ->
        Intent(ctx, FitForPlayActivity::class.java)
    },
    private val setListener: (DeferredResult?) -> Unit = { FitForPlayActivity.pendingResult = it },
    private val configurationStore: ConfigurationStore = ConfigurationStore.instance,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : FitForPlayPrompt {
    /**
     * Shows the fit-for-play screen unless it is disabled in the configuration,
     * and suspends until the screen reports a result.
     */
    override suspend fun present(): FitForPlayResult {
        val configuration = configurationStore.get()
        return when (configuration.biometrics.fitForPlay) {
            is FitForPlay.Disabled -> FitForPlayResult.Skipped
            else -> {
                val deferred = CompletableDeferred<FitForPlayResult>()
                // Registered before launchScreen so that the deferred is already reachable by the
                // time the screen can produce a result.
                setListener(DeferredResult(deferred))
                launchScreen()
                // The listener is reset to null after the awaited result arrives, so the next
                // present call starts from an empty slot.
                deferred.await().also { setListener(null) }
            }
        }
    }

    private suspend fun launchScreen() {
        withContext(mainDispatcher) {
            resolveContext()
                .let(intentFactory)
                .also { it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                .also { resolveContext().startActivity(it) }
        }
    }

    private fun resolveContext(): Context {
        // requireNotNull throws IllegalArgumentException with this message when no ICoreConfig is
        // registered or its context is null.
        return requireNotNull(coreIoC.get(ICoreConfig::class.java)?.context) {
            "Please make sure to setContext on ICoreConfig"
        }
    }

    companion object {
        fun createDefault() = FitForPlayPresenter()
    }
}
