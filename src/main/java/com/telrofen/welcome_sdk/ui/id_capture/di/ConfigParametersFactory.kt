/*
 * Packs an IdScan and a DocumentAnalyzer.Config into a Koin parameter holder for a lookup that
 * needs both values, such as the frame logger in IdCaptureViewModelDefinition.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.welcome_sdk.modules.IdScan
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class ConfigParametersFactory(
    private val scan: IdScan,
    private val config: DocumentAnalyzer.Config
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return createConfigParameters()
    }

    private fun createConfigParameters(): ParametersHolder {
        // Positional reads see the scan at index 0 and the config at index 1.
        return parametersOf(scan, config)
    }
}
