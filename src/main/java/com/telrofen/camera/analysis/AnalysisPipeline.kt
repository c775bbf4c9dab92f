package com.telrofen.camera.analysis

import com.telrofen.camera.analysis.Stage.StageResult
import com.telrofen.camera.analysis.document.DocumentAnalysisContext
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.analysis.document.stages.DocumentStage
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Runs the document stages in order over one frame. Events reported by passing stages and the
 * event of a rejecting stage go to [statusBus]; the first rejection ends the run.
 */
class AnalysisPipeline(
    private val statusBus: MutableSharedFlow<DocumentAnalysisEvent>,
    private val stages: List<DocumentStage>,
) {

    /**
     * Returns the rejecting stage's event, or null when every stage passed.
     */
    fun run(context: DocumentAnalysisContext, logger: ((String) -> Unit)?): DocumentAnalysisEvent? {
        for (stage in stages) {
            when (val result = stage.analyze(context, logger)) {
                is StageResult.Pass -> (result.event as? DocumentAnalysisEvent)?.let { statusBus.tryEmit(it) }
                is StageResult.Reject -> {
                    val event = result.event as DocumentAnalysisEvent
                    statusBus.tryEmit(event)
                    return event
                }
            }
        }
        return null
    }
}
