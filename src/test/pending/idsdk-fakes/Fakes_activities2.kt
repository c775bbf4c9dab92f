// compile-check fake of a name another area owns or that is not written yet; used only to compile-check the SDK core, never built
package com.telrofen.welcome_sdk.ui.email_address
class EmailAddressActivity : android.app.Activity() { companion object { fun start(context: android.content.Context, otpVerificationEnabled: Boolean) { context.startActivity(android.content.Intent(context, EmailAddressActivity::class.java)) } } }
