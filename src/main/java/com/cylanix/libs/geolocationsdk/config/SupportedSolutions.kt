/*
 * Lists the location solutions the SDK knows, each with a lookup key, a documentation class and an
 * optional feature flag that can switch it off.
 */
package com.cylanix.libs.geolocationsdk.config

import com.cylanix.libs.geolocationsdk.docs.VelveTecSolutionDoc
import com.cylanix.libs.geolocationsdk.docs.RadarSolutionDoc
import com.cylanix.libs.geolocationsdk.docs.SolutionDoc
import com.cylanix.libs.geolocationsdk.featureflagging.FeatureFlag
import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagManager

enum class SupportedSolutions(
    val solutionKey: String,
    val solutionDoc: Class<out SolutionDoc>,
    val featureFlag: FeatureFlag? = null
) {
    VelveTec(
        solutionKey = "VELVETEC_BASE",
        solutionDoc = VelveTecSolutionDoc::class.java
    ),
    Radar(
        solutionKey = "RADAR",
        solutionDoc = RadarSolutionDoc::class.java
    );

    companion object {
        fun fromSolutionKey(
            key: String?
        ): SupportedSolutions = values().first { it.solutionKey.equals(key, ignoreCase = true) }

        fun getSupportedSolutions(
            featureFlagManager: IFeatureFlagManager
        ) : List<SupportedSolutions> = values().filter {
            // An entry with no flag is always kept, and a flagged entry is kept only when its flag
            // value reads true. Neither entry sets a flag, so both are returned.
            it.featureFlag?.let { featureFlag -> featureFlagManager.getFeatureFlagValue(featureFlag).asBoolean }
                ?: true
        }
    }
}
