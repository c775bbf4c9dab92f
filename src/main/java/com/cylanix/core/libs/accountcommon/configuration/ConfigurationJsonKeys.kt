/*
 * Names the JSON fields read from each localized text entry.
 */
package com.cylanix.core.libs.accountcommon.configuration

enum class ConfigurationJsonKeys(val key: String) {
    REGION("region"),
    TEXT("text"),
}
