/*
 * Resolves the Context from the scope, requires a DocumentAnalyzer among the parameters and
 * returns the camera that IncodeCameraProvider builds for document capture. The code matches
 * DocumentCameraCheckedDefinition line for line.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import org.koin.ext.getFullName
import android.content.Context
import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.welcome_sdk.ui.camera.IncodeCameraProvider
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DocumentCameraDefinition {
    fun create(scope: Scope, params: ParametersHolder): IncodeCamera<DocumentAnalysisEvent> {
        val androidContext = scope.get<Context>(Context::class, null, null)

        // The Context lookup runs first, so a missing Context fails before the parameter check.
        val analyzer = params.getOrNull<DocumentAnalyzer>(DocumentAnalyzer::class)
            ?: throw DefinitionParameterException(
                "No value found for type '${DocumentAnalyzer::class.getFullName()}'"
            )

        return IncodeCameraProvider.generateIncodeCameraForDocumentCapture(androidContext, analyzer)
    }
}
