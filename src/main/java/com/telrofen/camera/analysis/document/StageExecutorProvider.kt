/*
 * Builds a new AnalysisPipeline from the analyzer's status bus and stages each time it is invoked.
 */
package com.telrofen.camera.analysis.document

import com.telrofen.camera.analysis.AnalysisPipeline

internal class StageExecutorProvider(private val analyzer: DocumentAnalyzer) :
    () -> AnalysisPipeline {

    override fun invoke(): AnalysisPipeline =
        AnalysisPipeline(analyzer.statusBus, analyzer.stages)
}
