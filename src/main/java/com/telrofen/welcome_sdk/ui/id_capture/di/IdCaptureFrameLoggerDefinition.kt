/*
 * Builds an IdCaptureFrameLogger from two scope objects, the repository and the IdCaptureKit, and
 * two caller parameters, the IdScan and the DocumentAnalyzer.Config.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import org.koin.ext.getFullName
import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.recogkit.IdCaptureKit
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureFrameLogger
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IdCaptureFrameLoggerDefinition {
    fun create(scope: Scope, params: ParametersHolder): IdCaptureFrameLogger {
        val repository = scope.get<IncodeWelcomeRepository>(IncodeWelcomeRepository::class, null, null)
        // IdScan is checked before Config, so when both are missing the exception names IdScan.
        val idScan = params.getOrNull<IdScan>(IdScan::class)
            ?: throw DefinitionParameterException("No value found for type '${IdScan::class.getFullName()}'")
        val config = params.getOrNull<DocumentAnalyzer.Config>(DocumentAnalyzer.Config::class)
            ?: throw DefinitionParameterException(
                "No value found for type '${DocumentAnalyzer.Config::class.getFullName()}'"
            )
        // The kit is resolved only after both parameter checks pass.
        val kit = scope.get<IdCaptureKit>(IdCaptureKit::class, null, null)

        // Argument order must match the logger constructor: repository, idScan, config, kit.
        return IdCaptureFrameLogger(repository, idScan, config, kit)
    }
}
