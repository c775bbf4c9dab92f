// compile-check fakes of names other areas own (ID SDK screens, ML kits, HMS); used only to compile-check the SDK core, never built
package com.telrofen.welcome_sdk.ui.email_address
data class EmailAddressViewModelParams(val eventUtilsWrapper: com.telrofen.welcome_obf.WelcomeEventTracker, val isCaptureOnlyMode: Boolean, val isOtpVerificationEnabled: Boolean)
internal class EmailAddressViewModel(val incodeWelcomeRepository: com.telrofen.welcome_sdk.data.IncodeWelcomeRepository, val eventUtilsWrapper: com.telrofen.welcome_obf.WelcomeEventTracker, val isCaptureOnlyMode: Boolean, val isOtpVerificationEnabled: Boolean)
