package com.telrofen.camera.analysis

/**
 * One step of a frame-analysis pipeline over the analysis state [C].
 */
abstract class Stage<C> {

    /**
     * Analyses [context]; [logger] receives debug lines when frame logging is on.
     */
    abstract fun analyze(context: C, logger: ((String) -> Unit)?): StageResult

    /**
     * Outcome of a stage: [Pass] lets the next stage run (optionally reporting an event), [Reject]
     * stops the pipeline for this frame with its event.
     */
    sealed class StageResult {
        class Pass(val event: AnalysisEvent? = null) : StageResult()
        class Reject(val event: AnalysisEvent) : StageResult()
    }
}
