/*
 * Wraps one DocumentAnalyzer as a Koin parameter definition; IdCaptureViewModelDefinition passes
 * it to the document-analysis camera lookup, which then receives a holder containing just that
 * analyzer.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.camera.analysis.document.DocumentAnalyzer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class AnalyzerParametersFactory(private val analyzer: DocumentAnalyzer) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return createAnalyzerParameters()
    }

    private fun createAnalyzerParameters(): ParametersHolder {
        return parametersOf(analyzer)
    }
}
