// compile-check fake of a name another area owns or that is not written yet; used only to compile-check the SDK core, never built
// compile-check fakes for names other areas own (not committed)
package com.telrofen.welcome_sdk.ui.selfie_capture.non_ui
class NonUiSelfieScanController(val koin: org.koin.core.Koin, val scan: com.telrofen.welcome_sdk.modules.SelfieScan)
