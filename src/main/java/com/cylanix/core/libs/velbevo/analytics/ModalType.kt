package com.cylanix.core.libs.velbevo.analytics

/**
 * The kind of modal, as reported to analytics.
 *
 * @property value The analytics string for the modal type.
 */
internal enum class ModalType(val value: String) {
    /**
     * Analytics gets value, not the enum name, so these strings must stay unchanged.
     */
    FULL("full"),
    BOTTOM("bottom"),
}
