package com.telrofen.welcome_sdk.ui.camera

/** The camera screens' permission steps, as BaseCameraActivity runs them. */
interface CameraContract {
    interface View {
        fun isCameraPermissionGranted(): Boolean

        fun onCameraPermissionGranted()

        fun requestCameraPermission()

        /** The mandatory-permission dialog's button: the app's system settings. */
        fun onBtnOpenSettingsClicked()

        /** Every permission the screen needs is settled: the camera can be created. */
        fun onReadyToCreateCamera()
    }
}
