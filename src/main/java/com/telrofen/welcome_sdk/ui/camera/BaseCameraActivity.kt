/*
 * Gates camera creation behind a chain of permission checks: camera first, then microphone when
 * audio is needed, then screen-capture consent when recording is needed, ending in
 * onReadyToCreateCamera. onStart starts the chain, and each permission or activity result resumes
 * it at the next step. A camera denial shows a mandatory dialog, which is put off until
 * onResumeFragments if the state has already been saved. The shared flags record whether the
 * camera grant was already handled and whether that dialog is still pending.
 */
package com.telrofen.welcome_sdk.ui.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.telrofen.welcome_obf.ScreenCaptureHelper
import com.telrofen.welcome_obf.RecordingModule
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.ui.BaseActivity
import com.telrofen.welcome_sdk.ui.permissions.PermissionsMandatoryDialog

abstract class BaseCameraActivity : BaseActivity(),CameraContract.View{

    protected var streamFramesEnabled = false
    protected var streamAudioEnabled = false

    /**
     * Set by onCameraPermissionGranted, so onStart calls that method only the first time it finds
     * the camera permission present.
     */
    protected var wasCameraPermissionAlreadyGranted = false
    protected var pendingShowPermissionsMandatoryDialog = false
    /**
     * Set in onSaveInstanceState and never reset in this class; once it is true, every later
     * camera-denial dialog goes through the pending flag.
     */
    protected var saveInstanceStateCalled: Boolean = false

    /**
     * Needs both the local flag and an active stream-frames module on the IncodeWelcome singleton.
     */
    protected val isStreamingEnabled: Boolean
        get() = streamFramesEnabled &&
                IncodeWelcome.instance.currentStreamFramesModule != null

    /**
     * Audio is requested only when it is both missing and required; in every other case the chain
     * moves straight on to screen recording.
     */
    protected open fun needToAskForAudioPermission(): Boolean {
        val audioPermissionMissing = !isAudioPermissionGranted()
        val audioRequired = isAudioRequired()
        return audioPermissionMissing && audioRequired
    }


    protected open val isVideoStreamingAllowed: Boolean
        get() = isStreamingEnabled

    public override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    public override fun onResume() {
        super.onResume()
    }

    public override fun onPause() {
        super.onPause()
    }

    /**
     * Consent is asked for only when recording is required and the helper reports that no capture
     * permission is held yet.
     */
    protected open fun needToAskForScreenRecordingPermission(): Boolean {
        val recordingRequired: Boolean = isScreenRecordingRequired()
        val needsPermission = !ScreenCaptureHelper.hasRecordingPermission()
        return recordingRequired && needsPermission
    }

    // Screen recording is only needed when frames are not already streamed.
    private fun isScreenRecordingRequired(): Boolean {
        val videoStreamingAllowed = isVideoStreamingAllowed
        val recordingEnabled = IncodeWelcome.instance.internalConfig.isScreenRecordingEnabled()
        return !videoStreamingAllowed && recordingEnabled
    }

    /**
     * Example: streaming allowed with streamAudioEnabled false gives false, because streaming also
     * makes recording not required; streaming not allowed with recording enabled gives true.
     */
    private fun isAudioRequired(): Boolean {
        val videoAllowed = (isVideoStreamingAllowed && streamAudioEnabled)
        val recordingRequired = isScreenRecordingRequired()
        val result = videoAllowed || recordingRequired
        return result
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On consent, the intent and result code are stored on IncodeWelcome before camera
        // creation starts, and session recording is started after that.
        if (requestCode == REQUEST_CODE_MEDIA_PROJECTION) {
            if (resultCode == Activity.RESULT_OK) {
                IncodeWelcome.recordingPermissionData = IncodeWelcome.PermissionData(data!!, resultCode)
                onReadyToCreateCamera()
                startSessionScreenRecording()
            } else {
                onScreenRecordingPermissionDenied()
            }
        }
    }

    /**
     * If recording is mandatory, the error is reported and the activity closes; otherwise the
     * camera is created without recording.
     */
    private fun onScreenRecordingPermissionDenied() {
        if (incodeWelcome.internalConfig.isScreenRecordingMandatory()) {
            incodeWelcome.onError(
                IncodeException.PermissionNotGranted.ScreenCapturePermissionNotGranted()
            )
            finish()
        } else {
            onReadyToCreateCamera()
        }
    }
    private fun handleScreenRecordingState() {
        if (needToAskForScreenRecordingPermission()) {
            askForScreenRecordingPermission()
        } else {
            onReadyToCreateCamera()
        }
    }

    /**
     * When the helper returns no intent, no request is started and onReadyToCreateCamera is not
     * reached from this path.
     */
    protected fun askForScreenRecordingPermission() {
        val intent = ScreenCaptureHelper.createScreenCaptureIntent(this)
        if (intent != null) {
            startActivityForResult(intent, REQUEST_CODE_MEDIA_PROJECTION)
        }
    }
    protected fun handleAudioState() {
        if (needToAskForAudioPermission()) {
            requestAudioPermission()
        } else {
            handleScreenRecordingState()
        }
    }

    protected fun isAudioPermissionGranted(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    override fun isCameraPermissionGranted(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    override fun onCameraPermissionGranted() {
        pendingShowPermissionsMandatoryDialog = false
        wasCameraPermissionAlreadyGranted = true
    }

    /**
     * Runs every time the activity becomes visible, so returning from the settings screen checks
     * the permissions again.
     */
    public override fun onStart() {
        super.onStart()
        if (isCameraPermissionGranted()) {
            if (!wasCameraPermissionAlreadyGranted) {
                onCameraPermissionGranted()
            }
            handleAudioState()
        } else {
            requestCameraPermission()
        }
    }

    override fun requestCameraPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CAMERA),
            REQUEST_PERMISSIONS_CAMERA
        )
    }


    protected fun requestAudioPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.RECORD_AUDIO),
            REQUEST_PERMISSIONS_AUDIO
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_PERMISSIONS_AUDIO -> {
                // A granted permission, or a denied one that is not required, continues the chain;
                // a required denial shows the dialog and the chain stops there.
                when {
                    isAudioPermissionGranted() -> {
                        handleScreenRecordingState()
                    }
                    isAudioRequired() -> {
                        showAudioPermissionsMandatory()
                    }
                    else -> {
                        handleScreenRecordingState()
                    }
                }
            }
            REQUEST_PERMISSIONS_CAMERA -> {
                // A grant resumes the chain at the audio step; a denial shows the mandatory
                // dialog, or queues it if it cannot be shown now.
                if (isCameraPermissionGranted()) {
                    onCameraPermissionGranted()
                    handleAudioState()
                } else {
                    showCameraPermissionsMandatoryWhenPossible()
                }
            }
        }
    }

    // The dialog cannot be shown after the state was saved, so it is postponed to onResumeFragments.
    private fun showCameraPermissionsMandatoryWhenPossible() {
        if (isFinishing || saveInstanceStateCalled) {
            pendingShowPermissionsMandatoryDialog = true
            return
        } else {
            showCameraPermissionsMandatory()
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // The queued dialog is shown once when fragments resume, and then the flag is cleared.
        if (pendingShowPermissionsMandatoryDialog) {
            showCameraPermissionsMandatory()
            pendingShowPermissionsMandatoryDialog = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveInstanceStateCalled = true
    }

    protected fun showCameraPermissionsMandatory() {
        val dialog = PermissionsMandatoryDialog.newInstance(
            R.drawable.onboard_sdk_camera_permission_image,
            R.string.onboard_sdk_dialog_camera_permissions_mandatory_title,
            R.string.onboard_sdk_dialog_camera_permissions_mandatory_subtitle,
            Manifest.permission.CAMERA,
            module,
            repo)
        dialog.show(supportFragmentManager, "PermissionsMandatory")
    }

    protected fun showAudioPermissionsMandatory() {
        val dialog = PermissionsMandatoryDialog.newInstance(
            R.drawable.onboard_sdk_microphone_permission_image,
            R.string.onboard_sdk_dialog_microphone_permissions_mandatory_title,
            R.string.onboard_sdk_dialog_microphone_permissions_mandatory_subtitle,
            Manifest.permission.RECORD_AUDIO,
            module,
            repo)
        dialog.show(supportFragmentManager, "PermissionsMandatory")
    }

    override fun onBtnOpenSettingsClicked() {
        // Opens this package's app-details settings page so the user can grant the permission by
        // hand; onStart checks again when the user returns.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.fromParts("package", this.packageName, null)
        startActivity(intent)
    }

    private fun isScanRecordModule(): Boolean {
        val currentRecordModule = IncodeWelcome.instance.currentRecordModule
        // Only the front ID, back ID and selfie scan modules count as scan modules.
        return currentRecordModule == RecordingModule.FRONT_ID_SCAN ||
                currentRecordModule == RecordingModule.BACK_ID_SCAN ||
                currentRecordModule == RecordingModule.SELFIE_SCAN_SCREEN
    }

    fun startSessionScreenRecording() {
        // Recording starts only when a record module is set, no recording is already running, and
        // that module is a scan module.
        if (IncodeWelcome.instance.currentRecordModule != null && !IncodeWelcome.instance.isRecording) {
            if (isScanRecordModule()) {
                IncodeWelcome.instance.startScreenRecording(true)
            }
        }
    }

    /**
     * These request codes tell apart the results that arrive in onRequestPermissionsResult and
     * onActivityResult.
     */
    companion object {
        private const val REQUEST_PERMISSIONS_CAMERA: Int = 1001
        private const val REQUEST_PERMISSIONS_AUDIO: Int = 1002
        private const val REQUEST_CODE_MEDIA_PROJECTION: Int = 1003

    }

}
