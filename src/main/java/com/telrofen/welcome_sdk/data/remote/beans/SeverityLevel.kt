/*
 * Holds a five-step severity scale and turns free text into a level. parse trims the text and
 * upper-cases it, then looks it up by constant name; unknown or failed text is logged and replaced
 * by the caller's default. getWeight and getScore are separate fixed lookups keyed by the same
 * levels.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import logging.Logger

@Keep
enum class SeverityLevel {
    ULTRA_LOW,
    LOW,
    MEDIUM,
    HIGH,
    ULTRA_HIGH;

    companion object {

        // Falls back to the given default when the text is blank or names no level
        @JvmStatic
        fun parse(
            raw: String?,
            default: SeverityLevel
        ): SeverityLevel {
            if (raw.isNullOrBlank()) return default
            return try {
                // Trimming and upper-casing let " high " match HIGH. Kotlin's uppercase() is
                // locale-invariant, so device language cannot change the match. valueOf throws
                // IllegalArgumentException on no match.
                valueOf(raw.trim()
                    .uppercase())
            }
            catch (e: IllegalArgumentException) {
                Logger.log(e, "Unknown SeverityLevel '$raw', falling back to default '${default.name}'")
                default
            }
            catch (e: Exception) {
                Logger.log(e, "Error parsing SeverityLevel '$raw', falling back to default '${default.name}'")
                default }
        }

        fun getWeight(severity: SeverityLevel): Float {
            return when (severity) {
                ULTRA_LOW -> 0.25f
                LOW       -> 0.25f
                MEDIUM    -> 0.15f
                HIGH      -> 0.08f
                ULTRA_HIGH -> 0.25f
            }
        }
        fun getScore(severity: SeverityLevel): Float {
            // Scores rise with the level, from 0.510 for ULTRA_LOW to 0.7 for ULTRA_HIGH.
            return when (severity) {
                ULTRA_LOW -> 0.510f
                LOW       -> 0.535f
                MEDIUM    -> 0.573f
                HIGH      -> 0.611f
                ULTRA_HIGH -> 0.7f
            }
        }
    }
}
