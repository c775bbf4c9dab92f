/*
 * Creates the document-capture camera from the Android Context in the scope and a DocumentAnalyzer
 * that the caller must pass. It hands both to IncodeCameraProvider. The body is identical to
 * DocumentCameraDefinition.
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

internal object DocumentCameraCheckedDefinition {
    fun create(scope: Scope, params: ParametersHolder): IncodeCamera<DocumentAnalysisEvent> {
        val androidContext = scope.get<Context>(Context::class, null, null)

        // A DocumentAnalyzer absent from the parameters throws DefinitionParameterException with
        // the type's full name. The scope is not used as a fallback.
        val analyzer = params.getOrNull<DocumentAnalyzer>(DocumentAnalyzer::class)
            ?: throw DefinitionParameterException(
                "No value found for type '${DocumentAnalyzer::class.getFullName()}'"
            )

        return IncodeCameraProvider.generateIncodeCameraForDocumentCapture(androidContext, analyzer)
    }
}
