/*
 * Hosts the dynamic forms flow in Compose. The DynamicForms configuration arrives as a Parcelable
 * extra that start puts in the intent. Koin builds the view model from it and the SIM's country
 * code, and the screen draws from the view model's state inside the Koin context.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.telrofen.welcome_obf.AppInfoProvider
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.modules.DynamicForms
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.results.DynamicFormsResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.BaseActivity
import com.telrofen.welcome_sdk.ui.dynamic_forms.view.DynamicFormsScreen
import com.telrofen.welcome_sdk.ui.dynamic_forms.viewmodel.DynamicFormsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.KoinContext
import org.koin.core.parameter.parametersOf

/** Hosts the dynamic form's screens; a cancel reports USER_CANCELLED. */
class DynamicFormsActivity : BaseActivity() {

    override val module: Modules = Modules.DYNAMIC_FORMS

    /**
     * Read lazily on first use, with the typed getParcelableExtra on API 33 and above and the
     * deprecated one below; a missing extra or one of another type fails at the cast.
     */
    private val dynamicForms: DynamicForms by lazy {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_DYNAMIC_FORMS, Parcelable::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(EXTRA_DYNAMIC_FORMS)
        }) as DynamicForms
    }

    /**
     * Koin resolves the parameters by type, so the module gets DynamicForms and the region string
     * from these two values.
     */
    private val viewModel: DynamicFormsViewModel by viewModel {
        parametersOf(dynamicForms, AppInfoProvider.getCountryCode(this))
    }

    /**
     * Keeps the base config and only makes a cancel report USER_CANCELLED.
     */
    override val config: Config
        get() = super.config.copy(defaultCancelResult = { DynamicFormsResult(ResultCode.USER_CANCELLED) })

    /**
     * Runs in order: base setup, binding the view model and screen changes, initialize, then the
     * content that collects the state.
     */
    override fun safeOnCreate(savedInstanceState: Bundle?) {
        super.safeOnCreate(savedInstanceState)
        bindViewModel(viewModel)
        handleScreenChanges()
        viewModel.initialize()
        setContent {
            // The phone question reads the phone library from Koin (koinInject).
            KoinContext(getKoin()) {
                IncodeTheme.IncodeComposeTheme {
                    // Collection stops while the activity is below STARTED and resumes with the
                    // latest state.
                    val state by viewModel.state.collectAsStateWithLifecycle()
                    DynamicFormsScreen(state, viewModel)
                }
            }
        }
    }

    companion object {
        private const val EXTRA_DYNAMIC_FORMS = "extraDynamicForms"

        @JvmStatic
        fun start(context: Context, dynamicForms: DynamicForms) {
            // Uses EXTRA_DYNAMIC_FORMS, the key the activity reads back; the value is cast to
            // Parcelable before it goes into the intent.
            context.startActivity(
                Intent(context, DynamicFormsActivity::class.java).putExtra(EXTRA_DYNAMIC_FORMS, dynamicForms as Parcelable),
            )
        }
    }
}
