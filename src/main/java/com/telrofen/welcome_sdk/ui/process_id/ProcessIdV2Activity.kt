/*
 * Shows a loading screen that cannot be closed while a view model processes the ID for the
 * category passed in the launching intent. start stores the category under "extraIdCategory". The
 * activity reads it lazily, builds the view model from Koin-provided dependencies, and starts
 * processing when the content first enters composition. A network failure shows a message whose
 * retry runs processing again. A later activity result publishes the view model's result only on
 * RESULT_OK, and the screen finishes either way.
 */
package com.telrofen.welcome_sdk.ui.process_id

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.LaunchedEffect
import com.telrofen.welcome_obf.IncodeViews
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.IdCategory
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.modules.ProcessId
import com.telrofen.welcome_sdk.ui.BaseActivity

/**
 * Processes Id step. Runs process Id while showing a loading screen.
 */
class ProcessIdV2Activity : BaseActivity() {
    override val screenName: ScreenName = ScreenName.ID_PROCESS
    override val module: Modules = Modules.PROCESS_ID

    override val isScreenCloseable: Boolean = false

    override fun closeScreen() = finish()

    private val idCategory: IdCategory by lazy {
        // The cast throws if the extra is missing or is not an IdCategory, so the activity must be
        // launched with the extra set, as start does.
        intent.getSerializableExtra("extraIdCategory") as IdCategory
    }

    private val viewModel: ProcessIdViewModel by lazy {
        val incodeWelcome = getKoin().get<IncodeWelcome>()
        val welcomeRepository = getKoin().get<IncodeWelcomeRepository>()
        // The first callback shows the no-network message and retries on this same view model. The
        // second callback finishes the activity.
        ProcessIdViewModel(
            welcomeRepository,
            incodeWelcome,
            idCategory,
            { showNoNetworkMessage { viewModel.processId() } },
            { finish() }
        )
    }

    override fun safeOnCreate(savedInstanceState: Bundle?) {
        super.safeOnCreate(savedInstanceState)
        setContent(null) {
            IncodeTheme.IncodeComposeTheme {
                // The Unit key runs processing when this content enters composition, not again on
                // each recomposition.
                LaunchedEffect(Unit) {
                    viewModel.processId()
                }
                IncodeViews.ProcessingScreen(
                    R.string.onboard_sdk_process_id_loading_title,
                    R.string.onboard_sdk_process_id_loading_subtitle
                )
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code, such as a cancel, finishes without publishing.
        if (resultCode == RESULT_OK) {
            viewModel.publishResult()
        }
        finish()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, processId: ProcessId) {
            val intent = Intent(context, ProcessIdV2Activity::class.java).apply {
                putExtra("extraIdCategory", processId.idCategory)
            }
            context.startActivity(intent)
        }
    }
}
