package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureRepository
import si.a_2
import si.b_2

/**
 * Packs the scan and the shared repository, in that order, as parameters for
 * IdAutoCaptureTimeoutHandler.
 */
internal class RepositoryParametersFactory(
    private val scan: IdScan,
    private val repository: IdCaptureRepository
) : () -> a_2 {

    override fun invoke(): a_2 {
        return createRepositoryParameters()
    }

    private fun createRepositoryParameters(): a_2 {
        return b_2.b(scan, repository)
    }
}
