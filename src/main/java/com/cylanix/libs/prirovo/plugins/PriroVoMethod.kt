/*
 * Maps method names sent by the web view to cases; fromRawValue matches exactly and returns null
 * otherwise.
 */
package com.cylanix.libs.prirovo.plugins

internal enum class PriroVoMethod(val rawValue: String) {

    PresentPriroVoAsync("presentPriroVoAsync"),
    DismissAll("dismissAll"),
    GetShowBalance("getShowBalance"),
    SetShowBalance("setShowBalance");

    companion object {
        fun fromRawValue(rawValue: String): PriroVoMethod? {
            return values().firstOrNull { it.rawValue == rawValue }
        }
    }
}
