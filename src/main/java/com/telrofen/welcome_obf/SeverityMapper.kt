/*
 * Maps the five-level SeverityLevel scale onto the narrower severity enums used for face occlusion
 * and face quality. Each when has no else branch and must be exhaustive, so a new SeverityLevel
 * stops compilation until both mappings handle it.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.data.remote.beans.FaceOcclusionSeverity
import com.telrofen.welcome_sdk.data.remote.beans.FaceQualitySeverity
import com.telrofen.welcome_sdk.data.remote.beans.SeverityLevel

object SeverityMapper {
    @JvmStatic
    fun toFaceOcclusionSeverity(severity: SeverityLevel) = when (severity) {
        // Occlusion has only three buckets, so the two lowest levels merge here and the two
        // highest merge below.
        SeverityLevel.ULTRA_LOW, SeverityLevel.LOW -> FaceOcclusionSeverity.LOW
        SeverityLevel.MEDIUM -> FaceOcclusionSeverity.MEDIUM
        SeverityLevel.HIGH, SeverityLevel.ULTRA_HIGH -> FaceOcclusionSeverity.HIGH
    }

    @JvmStatic
    fun toFaceQualitySeverity(severity: SeverityLevel) = when (severity) {
        SeverityLevel.ULTRA_LOW, SeverityLevel.LOW -> FaceQualitySeverity.LOW
        SeverityLevel.MEDIUM -> FaceQualitySeverity.MEDIUM
        // Unlike occlusion, quality keeps HIGH and ULTRA_HIGH apart, so only the low end is
        // merged.
        SeverityLevel.HIGH -> FaceQualitySeverity.HIGH
        SeverityLevel.ULTRA_HIGH -> FaceQualitySeverity.ULTRA_HIGH
    }
}
