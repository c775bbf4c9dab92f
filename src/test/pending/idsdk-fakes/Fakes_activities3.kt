// compile-check fake of a name another area owns or that is not written yet; used only to compile-check the SDK core, never built
package com.telrofen.welcome_sdk.ui.selfie_capture
class SelfieScanActivity : android.app.Activity() { companion object { fun start(context: android.content.Context, selfieScan: com.telrofen.welcome_sdk.modules.SelfieScan) { context.startActivity(android.content.Intent(context, SelfieScanActivity::class.java).putExtra("selfieScan", selfieScan as android.os.Parcelable)) } } }
