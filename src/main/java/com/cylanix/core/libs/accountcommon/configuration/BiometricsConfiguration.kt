/*
 * Holds the parsed biometrics settings: fitForPlay is either Enabled, carrying five text fields,
 * or the Disabled singleton, so callers can branch exhaustively with a when over the sealed type.
 */
package com.cylanix.core.libs.accountcommon.configuration

data class BiometricsConfiguration(
    val fitForPlay: FitForPlay,
) {
    sealed interface FitForPlay {
        data class Enabled(
            val title: String,
            val description: String,
            val positiveCta: String,
            val negativeCta: String,
            val footnote: String,
        ) : FitForPlay

        object Disabled : FitForPlay
    }
}
