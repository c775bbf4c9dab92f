/*
 * Collects up to five facial points from a Face, each with a flag telling whether it was supplied.
 * The Builder's fromFace fills a new instance, setting a point, its flag and landmarkCount only
 * when the face provides that point, and the has/isComplete checks then read those flags.
 */
package com.telrofen.camera.analysis.face

import android.graphics.PointF
import com.telrofen.recogkit.Face

/**
 * A class containing face landmarks
 */
class FaceLandmarks {

    /**
     * Flags are needed because an absent point keeps its default (0,0), which is otherwise
     * indistinguishable from a real point at the origin.
     */
    private var hasRightEye = false
    private var hasLeftEye = false
    private var hasRightMouthCorner = false
    private var hasLeftMouthCorner = false
    private var hasNoseTip = false

    var rightEye = PointF()
        private set

    var leftEye = PointF()
        private set

    var rightMouthCorner = PointF()
        private set

    var leftMouthCorner = PointF()
        private set

    var noseTip = PointF()
        private set

    private var scaleX = 0f

    private var scaleY = 0f

    /**
     * Returns the number of landmark points used
     */
    var landmarkCount = 0
        private set

    fun hasBothEyes() = hasRightEye && hasLeftEye

    fun hasBothMouthCorners() = hasRightMouthCorner && hasLeftMouthCorner

    /**
     * A face with both eyes and a nose tip but no mouth corners gives landmarkCount 3 and
     * isComplete false.
     */
    fun isComplete() = hasBothEyes() && hasBothMouthCorners() && hasNoseTip

    companion object Builder {
        /**
         * Builds a face landmarks struct from a face object
         */
        fun fromFace(face: Face) = with(FaceLandmarks()) {
            // Inside apply, this is the face's point, while landmarkCount and the flag resolve to
            // the FaceLandmarks receiver.
            face.rightEye?.apply {
                landmarkCount += 1
                hasRightEye = true
                rightEye = this
            }

            face.leftEye?.apply {
                landmarkCount += 1
                hasLeftEye = true
                leftEye = this
            }

            face.rightMouthCorner?.apply {
                landmarkCount += 1
                hasRightMouthCorner = true
                rightMouthCorner = this
            }

            face.leftMouthCorner?.apply {
                landmarkCount += 1
                hasLeftMouthCorner = true
                leftMouthCorner = this
            }

            face.noseTip?.apply {
                landmarkCount += 1
                hasNoseTip = true
                noseTip = this
            }

            scaleX = 1f
            scaleY = 1f

            this
        }
    }
}
