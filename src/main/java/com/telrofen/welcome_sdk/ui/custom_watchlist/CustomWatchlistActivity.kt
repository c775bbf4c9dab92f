/*
 * Hosts the custom watchlist flow as a Compose screen backed by a Koin-provided view model. On
 * creation it binds the view model, starts its observers, initializes the view model, then renders
 * the screen from the view model's state together with the footer setting. A lifecycle-bound
 * collector copies each new step into the shared screen-name holder, so events tracked with that
 * holder are tagged with the current step.
 */
package com.telrofen.welcome_sdk.ui.custom_watchlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.telrofen.welcome_obf.WelcomeEventTracker
import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.results.CustomWatchlistResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.BaseActivity
import com.telrofen.welcome_sdk.ui.custom_watchlist.view.CustomWatchlistScreen
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.KoinContext
import org.koin.core.parameter.parametersOf

class CustomWatchlistActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, CustomWatchlistActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Lazy, so repo, screenNameHolder and module are read on first use rather than during
     * construction; the first use is when the view model is resolved with this tracker as its
     * parameter.
     */
    private val eventUtilsWrapper: WelcomeEventTracker by lazy {
        WelcomeEventTracker(repo, screenNameHolder, module)
    }

    override val screenName: ScreenName = ScreenName.CUSTOM_WATCHLIST

    override val module: Modules = Modules.INCODE_WATCHLIST

    private val viewModel: CustomWatchlistViewModel by viewModel {
        parametersOf(eventUtilsWrapper)
    }

    /**
     * Starts from the base config but turns off custom-event and renderer tracking, and makes a
     * cancel produce a USER_CANCELLED watchlist result.
     */
    override val config: Config
        get() = super.config.copy(
            trackCustomEvents = false,
            trackRenderers = false,
            defaultCancelResult = { CustomWatchlistResult(ResultCode.USER_CANCELLED) }
        )

    override val isScreenCloseable: Boolean
        get() = false

    override fun safeOnCreate(savedInstanceState: Bundle?) {
        super.safeOnCreate(savedInstanceState)
        bindViewModel(viewModel)
        handleScreenChanges()
        observeWatchlistSteps()
        viewModel.initialize()
        setContent {
            KoinContext(getKoin()) {
                IncodeTheme.IncodeComposeTheme {
                    CustomWatchlistScreen(
                        viewModel.state.collectAsStateWithLifecycle().value,
                        incodeWelcome.internalConfig.uiConfig().showFooter
                    )
                }
            }
        }
    }

    // Keeps the tracked screen name in sync with the current watchlist step.
    private fun observeWatchlistSteps() {
        lifecycleScope.launch {
            // Collects only while the activity is at least STARTED, restarting on each start.
            // distinctUntilChanged skips state updates that keep the same step, so the screen name
            // is set only when the step actually changes.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state
                    .map { it.step }
                    .distinctUntilChanged()
                    .collect { step ->
                        val screenName = mapCustomWatchlistStepToScreenName(step)
                        screenNameHolder.setScreenName(screenName)
                    }
            }
        }
    }
}
