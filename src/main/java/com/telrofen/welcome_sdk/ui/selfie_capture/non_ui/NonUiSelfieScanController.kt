/*
 * Runs a selfie scan on a camera preview supplied by the caller, with no screens of its own. start
 * checks camera permission and builds an event tracker and the ViewModel through Koin. It then
 * launches a coroutine that turns ViewModel state into listener calls and hooks up lifecycle
 * forwarding. The public actions delegate to that ViewModel and do nothing until start has set it.
 * finishSelfieScan undoes what start set up, unless the ViewModel asks to continue.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.non_ui

import android.content.Context
import androidx.annotation.Keep
import androidx.camera.view.PreviewView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.telrofen.camera.analysis.face.FaceAnalyzer
import com.telrofen.welcome_obf.EventBus
import com.telrofen.welcome_obf.PermissionChecker
import com.telrofen.welcome_obf.ScreenStateHolder
import com.telrofen.welcome_obf.WelcomeEventTracker
import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.commons.utils.LayoutUtils
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.modules.SelfieScan
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.results.SelfieScanResult
import com.telrofen.welcome_sdk.ui.selfie_capture.SelfieGuidelineSpecs
import com.telrofen.welcome_sdk.ui.selfie_capture.viewmodel.SelfieCaptureViewModel
import org.koin.core.Koin
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf

/**
 * Selfie scan controller without UI components: drives the selfie capture ViewModel
 * and reports its state to a [NonUiSelfieScanListener].
 */
@Keep
public class NonUiSelfieScanController(
    private val koin: Koin,
    public val selfieScan: SelfieScan,
) {

    private var listener: NonUiSelfieScanListener? = null

    /**
     * Set on the first start call and never cleared, even by finishSelfieScan, so an instance can
     * be started only once.
     */
    private var isStarted: Boolean = false
    private var lifecycleOwner: LifecycleOwner? = null
    private var viewModel: SelfieCaptureViewModel? = null
    private var stateCollectorJob: Job? = null
    private var lifecycleObserver: DefaultLifecycleObserver? = null

    public fun start(
        cameraPreview: PreviewView,
        lifecycleOwner: LifecycleOwner,
        listener: NonUiSelfieScanListener,
    ) {
        if (isStarted) return
        // Set before the permission check, so a start that fails on permission cannot be retried
        // on the same instance.
        isStarted = true

        // Camera permission is required before anything else
        val permissionChecker: PermissionChecker = koin.get<PermissionChecker>()
        val hasCameraPermission = permissionChecker
            .isGranted(PermissionChecker.Permission.Camera)

        // Without permission, the error result is published and start returns, leaving viewModel
        // and listener null, so later actions do nothing.
        if (!hasCameraPermission) {
            val exception = IncodeException.PermissionNotGranted.CameraPermissionNotGranted()
            EventBus.publish(SelfieScanResult(ResultCode.ERROR, exception))
            return
        }

        // Event tracking for the selfie screen
        val screenStateHolder = ScreenStateHolder().apply {
            setScreenName(ScreenName.SELFIE)
        }
        val repository: IncodeWelcomeRepository = koin.get<IncodeWelcomeRepository>()
        val eventTracker = WelcomeEventTracker(
            repository,
            screenStateHolder,
            Modules.SELFIE
        )

        // ViewModel with its injection parameters
        val sizeConstraint = FaceAnalyzer.FaceSizeConstraint(0.1f, 0.1f, 0.90f, 0.9f)
        // The order of these parameters must match what the Koin definition for
        // SelfieCaptureViewModel expects; the third is passed as null.
        val vm: SelfieCaptureViewModel = koin.get<SelfieCaptureViewModel> {
            parametersOf(
                selfieScan,
                sizeConstraint,
                null,
                cameraPreview,
                eventTracker
            )
        }

        viewModel = vm
        this.listener = listener

        // Camera preview params for the current layout
        val actualContext: Context = koin.get<Context>()
        val cameraParams =
            SelfieGuidelineSpecs.generateCameraPreviewParams(
                actualContext.resources,
                LayoutUtils.isWideLayout(actualContext)
            )

        // State -> Listener adapter
        stateCollectorJob = lifecycleOwner.lifecycleScope.launch {
            // The coroutine is tied to the owner's lifecycleScope, so it also stops when that
            // owner is destroyed. It captures the listener argument rather than the field, so
            // clearing the field alone would not stop callbacks.
            val uiAdapter =
                NonUiSelfieScanStateAdapter(listener, vm.selfieCaptureRepository)
            vm.state.collect(uiAdapter::adapt)
        }
        // Notify the initial guideline
        listener.onGuidelineUpdate(cameraParams.toGuidelineRect())
        // The listener receives the guideline rectangle before the camera is initialized.
        vm.initializeWithCamera(lifecycleOwner, cameraPreview)

        // Forward lifecycle pause/resume to the ViewModel
        this.lifecycleOwner = lifecycleOwner
        val observer = LifecycleForwardObserver(vm)
        this.lifecycleObserver = observer
        // The observer and owner are kept in fields so that finishSelfieScan can remove exactly
        // this observer later.
        lifecycleOwner.lifecycle.addObserver(observer)
    }

    /**
     * Cancel Selfie Scan and publish Cancel Event
     */
    public fun cancel() {
        // This only publishes the result and does no teardown. The collector, observer and
        // ViewModel stay active until finishSelfieScan runs.
        EventBus.publish(SelfieScanResult(ResultCode.USER_CANCELLED))
    }

    public fun startUpload() {
        // The listener is told about the upload before submitCapture runs. Both calls are skipped
        // when start has not set them.
        listener?.onAnalyzingAndUploadingFrame()
        viewModel?.submitCapture()
    }

    /**
     * Retake photo method that directly calls the ViewModel.
     */
    public fun retakePhoto() {
        viewModel?.retakePhoto()
    }

    /**
     * Continue analyzing after capture.
     */
    public fun continueAnalyzing(): Unit? {
        return viewModel?.continueAnalyzing()
    }

    /**
     * Pause the analysis.
     */
    public fun pauseAnalyzing(): Unit? {
        return viewModel?.pauseAnalyzing()
    }

    /**
     * Triggers a manual capture.
     */
    public fun triggerManualCapture() {
        viewModel?.triggerManualCapture()
    }

    /**
     * Switches to manual capture mode.
     */
    public fun switchToManualCapture() {
        viewModel?.switchToManualCapture()
    }

    /**
     * Whether manual capture mode is active.
     */
    public fun isManualCaptureMode(): Boolean {
        // Returns false when there is no ViewModel: before start, after a permission failure, or
        // after finishSelfieScan.
        return viewModel?.isManualCapture() ?: false
    }

    public fun finishSelfieScan() {
        // After a failed upload with attempts left the scan goes on with another attempt.
        if (viewModel?.handleContinueClick() == true) return
        // The collector is cancelled first, so the adapter stops forwarding states to the listener
        // before the ViewModel is cleaned up.
        stateCollectorJob?.cancel()
        stateCollectorJob = null
        // Removing the observer keeps later resume and pause events from reaching a ViewModel that
        // has been cleaned up.
        lifecycleObserver?.let { lifecycleOwner?.lifecycle?.removeObserver(it) }
        lifecycleObserver = null
        lifecycleOwner = null
        viewModel?.cleanup()
        viewModel = null
        this.listener = null
    }
}
