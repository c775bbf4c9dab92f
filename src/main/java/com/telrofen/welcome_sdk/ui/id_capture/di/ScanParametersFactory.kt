package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.welcome_sdk.modules.IdScan
import si.a_2
import si.b_2

/**
 * Supplies the scan as the only parameter for the IdCaptureRepository lookup.
 */
internal class ScanParametersFactory(private val scan: IdScan) : () -> a_2 {

    override fun invoke(): a_2 {
        return createScanParameters()
    }

    private fun createScanParameters(): a_2 {
        return b_2.b(scan)
    }
}
