/*
 * Holds the layout choices for the SDK screens, copied from a `Builder` whose chaining setters
 * each change one choice. A builder left untouched gives a visible footer, the close button top
 * left, the help button top right and headers aligned to the start.
 */
package com.telrofen.welcome_sdk.commons

/** How the SDK screens are laid out: footer, close/help buttons and header alignment. */
class IncodeUXConfig private constructor(builder: Builder) {

    val showFooter: Boolean = builder.showFooter
    val closeButtonPosition: CloseButtonPosition = builder.closeButtonPosition
    val helpButtonPosition: HelpButtonPosition = builder.helpButtonPosition
    val headerAlignment: HeaderAlignment = builder.headerAlignment

    class Builder {
        internal var showFooter = true
        internal var closeButtonPosition = CloseButtonPosition.TOP_LEFT
        internal var helpButtonPosition = HelpButtonPosition.TOP_RIGHT
        internal var headerAlignment = HeaderAlignment.START

        fun setShowFooter(value: Boolean) = apply { showFooter = value }
        fun setCloseButtonPosition(value: CloseButtonPosition) = apply { closeButtonPosition = value }
        fun setHelpButtonPosition(value: HelpButtonPosition) = apply { helpButtonPosition = value }
        fun setHeaderAlignment(value: HeaderAlignment) = apply { headerAlignment = value }
        /**
         * Reads the builder's current values at each call, so one builder can produce several
         * configs with different settings changed between the calls.
         */
        fun build() = IncodeUXConfig(this)
    }
}
