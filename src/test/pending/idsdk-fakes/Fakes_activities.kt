// compile-check fake of a name another area owns or that is not written yet; used only to compile-check the SDK core, never built
package com.telrofen.welcome_sdk.ui.phone_number_v2
class PhoneNumberActivity : android.app.Activity() { companion object { @JvmStatic fun start(context: android.content.Context, otpVerificationEnabled: Boolean, defaultRegionPrefix: Int) { context.startActivity(android.content.Intent(context, PhoneNumberActivity::class.java).putExtra("extraOtpVerificationEnabled", otpVerificationEnabled).putExtra("extraDefaultRegionPrefix", defaultRegionPrefix)) } } }
