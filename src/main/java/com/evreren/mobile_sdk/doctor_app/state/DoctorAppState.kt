package com.evreren.mobile_sdk.doctor_app.state

/**
 * States of the SDK that a doctor-app tab can require before it is shown.
 */
enum class DoctorAppState {
    SDK_READY,
}
