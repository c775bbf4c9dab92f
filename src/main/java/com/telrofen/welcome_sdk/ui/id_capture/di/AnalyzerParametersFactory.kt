package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.camera.analysis.document.DocumentAnalyzer
import si.a_2
import si.b_2

/**
 * Wraps the analyzer as the only parameter for the document-analysis camera lookup.
 */
internal class AnalyzerParametersFactory(private val analyzer: DocumentAnalyzer) : () -> a_2 {

    override fun invoke(): a_2 {
        return createAnalyzerParameters()
    }

    private fun createAnalyzerParameters(): a_2 {
        return b_2.b(analyzer)
    }
}
