/*
 * Packs an IdScan and an IdCaptureRepository into a Koin parameter holder.
 * IdCaptureViewModelDefinition passes it when resolving the auto-capture timeout handler, so the
 * handler works on the view model's own repository.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class RepositoryParametersFactory(
    private val scan: IdScan,
    private val repository: IdCaptureRepository
) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return createRepositoryParameters()
    }

    private fun createRepositoryParameters(): ParametersHolder {
        return parametersOf(scan, repository)
    }
}
