/*
 * Builds a DocumentAnalyzer from objects in the Koin scope and a config passed in by the caller.
 * The Application and the qualified SharedPreferences go into BarcodeReaderKitProvider to make the
 * barcode reader kit. The IdCaptureKit is looked up in the scope, and the Config is required from
 * the parameters.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import org.koin.ext.getFullName
import android.app.Application
import android.content.SharedPreferences
import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.recogkit.IdCaptureKit
import com.telrofen.welcome_obf.DispatcherQualifiers
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DocumentAnalyzerDefinition {
    fun create(scope: Scope, params: ParametersHolder): DocumentAnalyzer? {
        val application = scope.get<Application>(Application::class, null, null)
        // Uses the SharedPreferences registered under DispatcherQualifiers.nonEncryptedSharedPreferences(), not
        // an unqualified instance.
        val sharedPreferences = scope.get<SharedPreferences>(
            SharedPreferences::class,
            DispatcherQualifiers.nonEncryptedSharedPreferences(),
            null
        )
        // A new kit is built on each create call; it is not taken from the scope.
        val kit = BarcodeReaderKitProvider.create(application, sharedPreferences)
        val idCaptureKit = scope.get<IdCaptureKit>(IdCaptureKit::class, null, null)

        // A missing Config throws only after the scope lookups and the kit creation have already
        // run.
        val config = params.getOrNull<DocumentAnalyzer.Config>(DocumentAnalyzer.Config::class)
            ?: throw DefinitionParameterException(
                "No value found for type '${DocumentAnalyzer.Config::class.getFullName()}'"
            )

        // The nullable result of initOrNull is passed straight through, so whoever resolves this
        // definition must handle null.
        return DocumentAnalyzer.initOrNull(idCaptureKit, kit, config)
    }
}
