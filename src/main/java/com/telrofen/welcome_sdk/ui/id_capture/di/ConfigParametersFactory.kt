package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.welcome_sdk.modules.IdScan
import si.a_2
import si.b_2

/**
 * Passes the scan and the analyzer's Config to IdCaptureFrameLogger, so the logger sees the same
 * settings.
 */
internal class ConfigParametersFactory(
    private val scan: IdScan,
    private val config: DocumentAnalyzer.Config
) : () -> a_2 {

    override fun invoke(): a_2 {
        return createConfigParameters()
    }

    private fun createConfigParameters(): a_2 {
        return b_2.b(scan, config)
    }
}
