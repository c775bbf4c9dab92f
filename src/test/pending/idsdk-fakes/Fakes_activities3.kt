// compile-check fakes of names other areas own (ID SDK screens, ML kits, HMS); used only to compile-check the SDK core, never built
package com.telrofen.welcome_sdk.ui.selfie_capture
class SelfieScanActivity : android.app.Activity() { companion object { fun start(context: android.content.Context, selfieScan: com.telrofen.welcome_sdk.modules.SelfieScan) { context.startActivity(android.content.Intent(context, SelfieScanActivity::class.java).putExtra("selfieScan", selfieScan as android.os.Parcelable)) } } }
