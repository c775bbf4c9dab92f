package com.cylanix.core.libs.velbevo.contract

/**
 * Variants of the native Android alert.
 */
enum class VelbeVoAlertVariant {
    SYSTEM,
    PRIMARY,
}
