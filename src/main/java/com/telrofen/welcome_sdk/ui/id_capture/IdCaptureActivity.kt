/*
 * Hosts the ID module's Compose screen and routes back presses and quit requests. safeOnCreate
 * reads the IdScan from the intent first, because the Koin view model factories take it as a
 * parameter and are resolved lazily on first use. Leaving while the permission step is shown ends
 * the module with the permission's exception; anywhere else, back behaves as in BaseActivity.
 * start builds the intent that carries the IdScan.
 */
package com.telrofen.welcome_sdk.ui.id_capture

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.camera.view.PreviewView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.results.IdScanResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.BaseActivity
import com.telrofen.welcome_sdk.ui.id_capture.view.IdCaptureModuleScreen
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureModuleViewModel
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureViewModel
import com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel.PermissionViewModel
import com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel.generateCameraPermissionException
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.KoinContext
import org.koin.core.parameter.parametersOf
import logging.Logger as Logger2

/**
 * Hosts the ID module: document choice, tutorials, the camera capture of each side and the digital
 * ID upload (IdCaptureModuleScreen).
 */
internal class IdCaptureActivity : BaseActivity() {
    /**
     * Must be set before any of the view models below is first read, or their parameter lambdas
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var idScan: IdScan

    private val moduleViewModel by viewModel<IdCaptureModuleViewModel> { parametersOf(screenNameHolder, idScan) }

    private val permissionViewModel by viewModel<PermissionViewModel> { parametersOf(this@IdCaptureActivity, module) }

    private val idCaptureViewModel by viewModel<IdCaptureViewModel> { parametersOf(idScan, screenRecordingInitializer) }

    /**
     * Created once, on first use, and handed to the screen, so recompositions reuse the same
     * preview view.
     */
    private val cameraPreview: PreviewView by lazy { PreviewView(this) }

    override fun onBackButtonPressed() {
        handlePermissionScreenClosed()
    }

    /** Leaving the permission screen ends the module with the permission's error; elsewhere back works as usual. */
    private fun handlePermissionScreenClosed() {
        // The step is read at the moment of the press, so the same back press behaves differently
        // before and after the permission step.
        if (moduleViewModel.state.value.idCaptureStep is IdCaptureModuleViewModel.IdCaptureStep.PermissionOnboarding) {
            val exception = generateCameraPermissionException(permissionViewModel.state.value.permissionStep)
            // The module result carries the exception built from the permission step the user left
            // on.
            handleExit { _, _ -> publishModuleResultAndFinish(IdScanResult(ResultCode.ERROR, exception)) }
        } else {
            super.onBackButtonPressed()
        }
    }

    override fun safeOnCreate(savedInstanceState: Bundle?) {
        super.safeOnCreate(savedInstanceState)
        // A missing extra, or one of another type, makes the cast null; the activity logs,
        // finishes and returns before any view model is created.
        idScan = intent.getSerializableExtra(EXTRA_ID_SCAN) as? IdScan ?: run {
            Logger2.d("IdScan must not be null.")
            finish()
            return
        }
        bindViewModel(idCaptureViewModel)
        // Collected for the whole lifecycleScope, including while stopped, unlike the quit events
        // below.
        lifecycleScope.launch {
            moduleViewModel.effects.collect { handleBaseEffect(it) }
        }
        lifecycleScope.launch {
            // Quit requests are handled only while the activity is at least STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                permissionViewModel.quitRequestEvent.collect { handlePermissionScreenClosed() }
            }
        }
        super.setContent(null) {
            KoinContext(getKoin()) {
                IncodeTheme.IncodeComposeTheme {
                    IdCaptureModuleScreen(
                        viewModel = moduleViewModel,
                        permissionViewModel = permissionViewModel,
                        onBack = quitAttemptHandler(),
                        idCaptureViewModel = idCaptureViewModel,
                        previewView = cameraPreview,
                    )
                }
            }
        }
    }

    override val module: Modules
        get() = Modules.ID

    override val moduleQuitAttempt: () -> Unit
        get() = { handlePermissionScreenClosed() }

    /**
     * Keeps the base config's first two values, sets the next two to false and reports
     * USER_CANCELLED as the cancel result.
     */
    override val config: BaseActivity.Config
        get() = super.config.let { base ->
            base.copy(base.component1(), base.component2(), false, false) { IdScanResult(ResultCode.USER_CANCELLED) }
        }

    companion object {
        private const val EXTRA_ID_SCAN = "extra_id_scan"

        fun start(context: Context, idScan: IdScan) {
            Intent(context, IdCaptureActivity::class.java).apply {
                // The cast picks the Serializable overload of putExtra, which the as? IdScan in
                // safeOnCreate reads back.
                putExtra(EXTRA_ID_SCAN, idScan as java.io.Serializable)
                // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.let(context::startActivity)
        }
    }
}
