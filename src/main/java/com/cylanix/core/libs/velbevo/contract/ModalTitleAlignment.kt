package com.cylanix.core.libs.velbevo.contract

enum class ModalTitleAlignment {
    /** Align title's text to center. */
    CENTER,

    /** Align title's text to leading. */
    LEADING,
}
