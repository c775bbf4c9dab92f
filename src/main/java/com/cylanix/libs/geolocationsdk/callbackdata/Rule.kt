/*
 * Classifies a raw rule string as a Known KnownRule constant or as an Unknown that wraps the text.
 */
package com.cylanix.libs.geolocationsdk.callbackdata

/**
 * Rules for troubleshooting errors
 */
sealed class Rule {
    data class Known(val rule: KnownRule) : Rule()
    data class Unknown(val rule: String) : Rule()
    companion object {
        fun fromString(ruleString: String?): Rule {
            for (rule in KnownRule.values()) {
                if (rule.toString() == ruleString?.uppercase()) {
                    return Known(rule)
                }
            }

            // Null or blank input becomes empty_rule; other unmatched text is kept as given, not
            // uppercased.
            return Unknown(
                if (ruleString.isNullOrBlank()) "empty_rule"
                else ruleString
            )
        }
    }
}
