package com.telrofen.welcome_sdk.ui.id_capture.di

import android.content.Context
import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.welcome_sdk.ui.camera.IncodeCameraProvider
import org.koin.core.error.DefinitionParameterException
import si.a_2
import vi.b_2

internal object DocumentCameraCheckedDefinition {
    fun create(scope: b_2, params: a_2): IncodeCamera<DocumentAnalysisEvent> {
        val androidContext = scope.f<Context>(Context::class, null, null)

        // The body is the same as DocumentCameraDefinition. A missing analyzer parameter throws
        // DefinitionParameterException, and the camera uses the same document-capture factory.
        val analyzer = params.d<DocumentAnalyzer>(DocumentAnalyzer::class)
            ?: throw DefinitionParameterException(
                "No value found for type '${yi.a_2.a(DocumentAnalyzer::class)}'"
            )

        return IncodeCameraProvider.generateIncodeCameraForDocumentCapture(androidContext, analyzer)
    }
}
