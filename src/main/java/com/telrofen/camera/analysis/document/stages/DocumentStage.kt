package com.telrofen.camera.analysis.document.stages

import com.telrofen.camera.analysis.Stage
import com.telrofen.camera.analysis.document.DocumentAnalysisContext

/**
 * A stage of the document analysis.
 */
abstract class DocumentStage : Stage<DocumentAnalysisContext>()
