/*
 * Wraps one IdScan as a Koin parameter definition; IdCaptureViewModelDefinition passes it so
 * IdCaptureRepositoryDefinition can read the scan from its parameters.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.welcome_sdk.modules.IdScan
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class ScanParametersFactory(private val scan: IdScan) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return createScanParameters()
    }

    private fun createScanParameters(): ParametersHolder {
        return parametersOf(scan)
    }
}
