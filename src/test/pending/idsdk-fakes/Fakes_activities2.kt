// compile-check fakes of names other areas own (ID SDK screens, ML kits, HMS); used only to compile-check the SDK core, never built
package com.telrofen.welcome_sdk.ui.email_address
class EmailAddressActivity : android.app.Activity() { companion object { fun start(context: android.content.Context, otpVerificationEnabled: Boolean) { context.startActivity(android.content.Intent(context, EmailAddressActivity::class.java)) } } }
