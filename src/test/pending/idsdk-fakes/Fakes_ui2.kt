// compile-check fake of a name another area owns or that is not written yet; used only to compile-check the SDK core, never built
package com.telrofen.welcome_sdk.ui.id_capture.non_ui
class NonUiIdScanController(val koin: org.koin.core.Koin, val scan: com.telrofen.welcome_sdk.modules.IdScan)
