package com.telrofen.welcome_sdk.ui.id_capture.di

import android.app.Application
import android.content.SharedPreferences
import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.recogkit.IdCaptureKit
import com.telrofen.welcome_obf.DispatcherQualifiers
import org.koin.core.error.DefinitionParameterException
import si.a_2
import vi.b_2

internal object DocumentAnalyzerDefinition {
    /**
     * May return null whenever DocumentAnalyzer.initOrNull does, so callers must handle a missing
     * analyzer.
     */
    fun create(scope: b_2, params: a_2): DocumentAnalyzer? {
        val application = scope.f<Application>(Application::class, null, null)
        // Uses the SharedPreferences registered under DispatcherQualifiers.SharedPreferences, not
        // an unqualified instance.
        val sharedPreferences = scope.f<SharedPreferences>(
            SharedPreferences::class,
            DispatcherQualifiers.SharedPreferences,
            null
        )
        val kit = BarcodeReaderKitProvider.create(application, sharedPreferences)
        val idCaptureKit = scope.f<IdCaptureKit>(IdCaptureKit::class, null, null)

        // The barcode kit is already built before this check, so a missing config fails only after
        // that work.
        val config = params.d<DocumentAnalyzer.Config>(DocumentAnalyzer.Config::class)
            ?: throw DefinitionParameterException(
                "No value found for type '${yi.a_2.a(DocumentAnalyzer.Config::class)}'"
            )

        return DocumentAnalyzer.initOrNull(idCaptureKit, kit, config)
    }
}
