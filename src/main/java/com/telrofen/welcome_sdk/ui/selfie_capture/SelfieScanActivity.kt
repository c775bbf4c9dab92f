/*
 * Runs the selfie capture flow, or face authentication when the passed SelfieScan says so, as a
 * Compose screen. safeOnCreate first reads the SelfieScan from the launch intent. After that, lazy
 * members build Koin view models, a camera PreviewView and an optional audit controller from it,
 * so none of them may be touched before that read. Audio-permission and screen-recording flows are
 * forwarded into the audit controller. The back button, the base-class quit hook and quit events
 * from the permission view model all end in handlePermissionScreenClosed.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.camera.view.PreviewView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.telrofen.welcome_obf.VideoLivenessRecorder
import com.telrofen.welcome_obf.WelcomeEventTracker
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.commons.utils.LayoutUtils
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.modules.SelfieScan
import com.telrofen.welcome_sdk.results.FaceAuthenticationResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.results.SelfieScanResult
import com.telrofen.welcome_sdk.ui.BaseActivity
import com.telrofen.welcome_sdk.ui.common.AuditController
import com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel.PermissionViewModel
import com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel.generateCameraPermissionException
import com.telrofen.welcome_sdk.ui.selfie_capture.state.CameraPreviewParams
import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieScanStep
import com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel.SelfieCaptureViewModel
import com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel.SelfieScanModuleViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.KoinContext
import org.koin.core.parameter.parametersOf
import logging.Logger as Logger2

internal class SelfieScanActivity : BaseActivity() {
    /**
     * Assigned only in safeOnCreate from the intent extra, so module, config and every lazy member
     * that reads it throw if used earlier.
     */
    private lateinit var selfieScan: SelfieScan

    /**
     * Lazy so that module, which reads selfieScan, is evaluated only after safeOnCreate has set
     * it.
     */
    private val eventUtilsWrapper: WelcomeEventTracker by lazy {
        WelcomeEventTracker(
            repo,
            screenNameHolder,
            module
        )
    }

    private val moduleViewModel by viewModel<SelfieScanModuleViewModel> {
        parametersOf(
            selfieScan,
            eventUtilsWrapper,
            screenNameHolder
        )
    }

    private val cameraPreview: PreviewView by lazy {
        PreviewView(this)
    }

    /**
     * Can be null, as the safe calls in safeOnCreate show. When it is null, the audio and
     * screen-recording states forwarded there are dropped.
     */
    private val auditController by lazy {
        AuditController.optionallyInit(
            VideoLivenessRecorder(
                module = selfieScan,
                config = incodeWelcome.internalConfig,
                repository = repo,
                welcome = incodeWelcome,
            ),
            screenRecordingInitializer,
            getKoin(),
        )
    }

    private val permissionViewModel by viewModel<PermissionViewModel> {
        parametersOf(
            this@SelfieScanActivity,
            module
        )
    }

    private val selfieCaptureViewModel by viewModel<SelfieCaptureViewModel> {
        // The face size constraint depends on the same wide-layout check that picks the screen
        // orientation in safeOnCreate.
        parametersOf(
            selfieScan,
            SelfieGuidelineSpecs.getFaceSizeConstraint(LayoutUtils.isWideLayout(this)),
            auditController,
            cameraPreview,
            eventUtilsWrapper,
        )
    }

    private val cameraPreviewParams: CameraPreviewParams by lazy {
        SelfieGuidelineSpecs.generateCameraPreviewParams(
            resources,
            LayoutUtils.isWideLayout(this)
        )
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }

    override fun onBackButtonPressed() {
        handlePermissionScreenClosed()
    }

    private fun handlePermissionScreenClosed() {
        // A back or quit ends the module with an error only while the permission onboarding step
        // is showing. The error is built from the permission view model's current step. Any other
        // step falls through to the base back handling.
        if (moduleViewModel.state.value.step is SelfieScanStep.PermissionOnboarding) {
            generateCameraPermissionException(permissionViewModel.state.value.permissionStep).also { ex ->
                handleExit { _, _ ->
                    publishModuleResultAndFinish(
                        if (selfieScan.isFaceAuthenticationMode) {
                            // The result type follows the mode flag, matching module and the
                            // cancel result in config.
                            FaceAuthenticationResult(ResultCode.ERROR, ex)
                        } else SelfieScanResult(ResultCode.ERROR, ex)
                    )
                }
            }
        } else {
            super.onBackButtonPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun safeOnCreate(savedInstanceState: Bundle?) {
        // Narrow layouts lock to portrait and wide layouts lock to landscape. This is set before
        // super.safeOnCreate runs.
        this.requestedOrientation = if (! LayoutUtils.isWideLayout(this)) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        super.safeOnCreate(savedInstanceState)

        // When the extra is missing, this logs, finishes and returns before any lazy member is
        // created, so nothing below runs.
        selfieScan = intent.getParcelableExtra(EXTRA_SELFIE_SCAN) ?: run {
            Logger2.d("SelfieScan must not be null.")
            finish()
            return
        }

        incodeWelcome.movementDetector?.registerSensorListeners()
        handleScreenChanges()

        // Runs for the whole lifecycleScope, not only while started, pushing each audio permission
        // state into the audit controller.
        lifecycleScope.launch {
            recordAudioPermissionState.collect { audioPermissionState ->
                auditController?.audioPermissionState?.value = audioPermissionState
            }
        }

        // Forwards each screen-recording state the same way. It is also ignored when there is no
        // audit controller.
        lifecycleScope.launch {
            screenRecordingInitializer.screenRecordingStateFlow().collect { screenRecordingDenied ->
                auditController?.screenRecordingState?.value = screenRecordingDenied
            }
        }

        bindViewModel(selfieCaptureViewModel)
        lifecycleScope.launch {
            // Quit requests are collected only while the activity is at least STARTED, and
            // collection restarts on each start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                permissionViewModel.quitRequestEvent.collect {
                    handlePermissionScreenClosed()
                }
            }
        }
        super.setContent(null) {
            KoinContext(getKoin()) {
                IncodeTheme.IncodeComposeTheme {
                    SelfieScanModuleScreen(
                        captureViewModel = selfieCaptureViewModel,
                        cameraPreviewParams = cameraPreviewParams,
                        previewView = cameraPreview,
                        scanViewModel = moduleViewModel,
                        permissionViewModel = permissionViewModel,
                        onSelfieClosed = quitAttemptHandler()
                    )
                }
            }
        }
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

    /**
     * Authentication mode maps to AUTHENTICATION and any other mode maps to SELFIE. This value
     * also feeds the event tracker and the permission view model.
     */
    override val module: Modules
        get() = if (selfieScan.isFaceAuthenticationMode) {
            Modules.AUTHENTICATION
        } else Modules.SELFIE

    /**
     * Quit attempts from the base class take the same path as the back button.
     */
    override val moduleQuitAttempt: () -> Unit
        get() = {
            handlePermissionScreenClosed()
        }

    /**
     * component1 and component2 carry the first two base settings over unchanged. The trailing
     * lambda supplies the cancel result.
     */
    override val config: BaseActivity.Config
        get() =
            super.config.let { baseConfig ->
                // The first two settings are kept from the base config, the next two are turned off
                baseConfig.copy(baseConfig.component1(), baseConfig.component2(), false, false) {
                    // A user cancel is reported in the result type of the current mode.
                    if (selfieScan.isFaceAuthenticationMode) {
                        FaceAuthenticationResult(ResultCode.USER_CANCELLED)
                    } else SelfieScanResult(ResultCode.USER_CANCELLED)
                }
            }

    companion object {
        private const val EXTRA_SELFIE_SCAN = "extra_selfie_scan"


        fun start(
            context: Context,
            selfieScan: SelfieScan,
        ) {
            Intent(context, SelfieScanActivity::class.java).apply {
                // The cast picks the Parcelable overload of putExtra, which matches
                // getParcelableExtra in safeOnCreate.
                putExtra(EXTRA_SELFIE_SCAN, selfieScan as android.os.Parcelable)
            }.let(context::startActivity)
        }
    }
}
