/*
 * Builds UI-less ID and selfie scan controllers from the shared Koin container and a scan module,
 * passes each new one to the onboarding listener, then keeps it in a field until cleanup clears
 * both. Calling a start method again replaces the kept controller.
 */
package com.telrofen.welcome_sdk

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.modules.SelfieScan
import com.telrofen.welcome_sdk.ui.id_capture.non_ui.NonUiIdScanController
import com.telrofen.welcome_sdk.ui.selfie_capture.non_ui.NonUiSelfieScanController
import org.koin.core.Koin

/**
 * Handler responsible for maintaining UI-less controllers.
 * Each newly created controller is handed to the listener through
 * [IncodeWelcome.OnboardingListener.onIdScanReady] or [IncodeWelcome.OnboardingListener.onSelfieScanReady].
 */
@Keep
class NonUiHandler(private val onboardingListener: IncodeWelcome.OnboardingListener, val koin: Koin) {
    var nonUiIdScanController: NonUiIdScanController? = null
    var nonUiSelfieScanController: NonUiSelfieScanController? = null

    fun cleanup() {
        nonUiIdScanController = null
        nonUiSelfieScanController = null
    }

    fun startId(idScan: IdScan) {
        val idController = NonUiIdScanController(koin, idScan)
        // The listener runs before the field is assigned, so during the callback
        // nonUiIdScanController still holds the previous controller or null.
        onboardingListener.onIdScanReady(idController)
        nonUiIdScanController = idController
    }

    fun startSelfie(selfieScan: SelfieScan) {
        val idController = NonUiSelfieScanController(koin, selfieScan)
        onboardingListener.onSelfieScanReady(idController)
        nonUiSelfieScanController = idController
    }
}
