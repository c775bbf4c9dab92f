package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.recogkit.IdCaptureKit
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureFrameLogger
import org.koin.core.error.DefinitionParameterException
import si.a_2
import vi.b_2

internal object IdCaptureFrameLoggerDefinition {
    /**
     * IdScan and the document config must come from the caller's parameters, not the scope.
     */
    fun create(scope: b_2, params: a_2): IdCaptureFrameLogger {
        val repository = scope.f<IncodeWelcomeRepository>(IncodeWelcomeRepository::class, null, null)
        // If either parameter is null, creation fails with DefinitionParameterException and no
        // logger is built.
        val idScan = params.d<IdScan>(IdScan::class)
            ?: throw DefinitionParameterException("No value found for type '${yi.a_2.a(IdScan::class)}'")
        val config = params.d<DocumentAnalyzer.Config>(DocumentAnalyzer.Config::class)
            ?: throw DefinitionParameterException(
                "No value found for type '${yi.a_2.a(DocumentAnalyzer.Config::class)}'"
            )
        val kit = scope.f<IdCaptureKit>(IdCaptureKit::class, null, null)

        return IdCaptureFrameLogger(repository, idScan, config, kit)
    }
}
