package com.telrofen.welcome_sdk.ui.id_capture.non_ui

import androidx.annotation.Keep
import androidx.camera.view.PreviewView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.telrofen.welcome_obf.AuditBackend
import com.telrofen.welcome_obf.EventBus
import com.telrofen.welcome_obf.PermissionChecker
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.results.IdScanResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.parameter.parametersOf

/**
 * ID scan controller without the SDK's screens: drives the ID capture view model on the host's
 * camera preview and reports its states to a [NonUiIdScanListener].
 */
@Keep
class NonUiIdScanController(
    private val koin: Koin,
    val idScan: IdScan,
) {
    private var listener: NonUiIdScanListener? = null
    private var isStarted = false
    private var lifecycleOwner: LifecycleOwner? = null
    private var viewModel: IdCaptureViewModel? = null
    private var stateCollectorJob: Job? = null
    private var lifecycleObserver: DefaultLifecycleObserver? = null

    /** Starts once per controller; without the camera permission only an ERROR result is published. */
    fun start(cameraPreview: PreviewView, lifecycleOwner: LifecycleOwner, listener: NonUiIdScanListener) {
        if (isStarted) return
        isStarted = true
        if (!koin.get<PermissionChecker>().isGranted(PermissionChecker.Permission.Camera)) {
            EventBus.publish(IdScanResult(ResultCode.ERROR, IncodeException.PermissionNotGranted.CameraPermissionNotGranted()))
            return
        }
        val vm: IdCaptureViewModel = koin.get { parametersOf(idScan, AuditBackend()) }
        viewModel = vm
        this.listener = listener
        stateCollectorJob = lifecycleOwner.lifecycleScope.launch {
            vm.state.collect { NonUiIdScanStateAdapter.adapt(it, listener, cameraPreview, vm) }
        }
        vm.initializeWithCamera(lifecycleOwner, cameraPreview)
        this.lifecycleOwner = lifecycleOwner
        val observer = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = vm.onResume()
            override fun onPause(owner: LifecycleOwner) = vm.onPause()
        }
        lifecycleObserver = observer
        lifecycleOwner.lifecycle.addObserver(observer)
    }

    /** Publishes the cancellation; the scan itself stops with [finishIdScan]. */
    fun cancel() {
        EventBus.publish(IdScanResult(ResultCode.USER_CANCELLED))
    }

    fun switchToManualCapture() {
        viewModel?.switchToManualCapture()
    }

    fun triggerManualCapture() {
        viewModel?.triggerManualCapture()
    }

    fun isManualCaptureMode(): Boolean = viewModel?.isManualCapture() ?: false

    /** Uploads the photo taken by hand. */
    fun startUpload() {
        viewModel?.processCapture()
    }

    fun retakePhoto() {
        viewModel?.retakePhoto()
    }

    fun continueAnalyzing(): Unit? = viewModel?.continueAnalyzing()

    fun pauseAnalyzing(): Unit? = viewModel?.pauseAnalyzing()

    /** Ends the scan: publishes its result (after a failure with attempts left, starts another). */
    fun finishIdScan() {
        // Another attempt keeps the camera, the state collector and the listener.
        if (viewModel?.handleContinueClick() == true) return
        stateCollectorJob?.cancel()
        stateCollectorJob = null
        lifecycleObserver?.let { lifecycleOwner?.lifecycle?.removeObserver(it) }
        lifecycleObserver = null
        lifecycleOwner = null
        viewModel?.cleanup()
        viewModel = null
        listener = null
    }
}
