package com.telrofen.camera.analysis.face.stages

import com.telrofen.camera.analysis.Stage
import com.telrofen.camera.analysis.face.FaceCapture

/**
 * A stage of the selfie (face) analysis.
 */
abstract class FaceStage : Stage<FaceCapture>()
