/*
 * Supplies a fresh default FaceAnalyzer.FaceSizeConstraint each time it is invoked.
 */
package com.telrofen.camera.analysis.face

object DefaultFaceSizeConstraint : () -> FaceAnalyzer.FaceSizeConstraint {
    override fun invoke() = FaceAnalyzer.FaceSizeConstraint()
}
