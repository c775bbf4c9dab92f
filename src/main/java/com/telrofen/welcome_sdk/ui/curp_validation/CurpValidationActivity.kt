/*
 * Hosts the CURP validation module: the Koin view model holds the step state, which the Compose
 * screen renders, and the screen sends events back through onEvent. Back goes through the
 * dispatcher to the base handling, which publishes the CurpValidationResult cancel.
 */
package com.telrofen.welcome_sdk.ui.curp_validation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.results.CurpValidationResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.BaseActivity
import com.telrofen.welcome_sdk.ui.curp_validation.view.CurpValidationScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Hosts the CURP steps (enter, generate, confirm, result); a cancel reports USER_CANCELLED. */
class CurpValidationActivity : BaseActivity() {

    override val module: Modules = Modules.CURP_VALIDATION

    private val viewModel: CurpValidationViewModel by viewModel()

    /**
     * With both tracking flags off, the base neither sends MODULE_STARTED nor reports each opened
     * screen; screen names are still set.
     */
    override val config: Config
        get() = super.config.copy(
            trackCustomEvents = false,
            trackRenderers = false,
            defaultCancelResult = { CurpValidationResult(ResultCode.USER_CANCELLED) },
        )

    override fun safeOnCreate(savedInstanceState: Bundle?) {
        super.safeOnCreate(savedInstanceState)
        // Unlike the consent screen, this activity never calls initialize, so onFirstInitialize is
        // not triggered from here.
        bindViewModel(viewModel)
        // With trackRenderers off, this returns without collecting screen names.
        handleScreenChanges()
        setContent {
            IncodeTheme.IncodeComposeTheme {
                val state by viewModel.state.collectAsStateWithLifecycle()
                // paneEnabled is always true here.
                CurpValidationScreen(
                    state = state,
                    paneEnabled = true,
                    onEvent = viewModel::onEvent,
                    onBack = { onBackPressedDispatcher.onBackPressed() },
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, CurpValidationActivity::class.java))
        }
    }
}
