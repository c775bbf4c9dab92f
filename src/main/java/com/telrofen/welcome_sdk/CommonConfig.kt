/*
 * Holds the theme, layout and exit settings shared by every module, and is built only through the
 * nested Builder. Any setter left uncalled keeps its default: no theme, a default UX config, and
 * both the exit confirmation and the close button shown. build reads the builder's fields once, so
 * later setter calls leave a built config unchanged.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.commons.IncodeUXConfig
import com.telrofen.welcome_sdk.commons.theme.IncodeThemeConfig

/** Look and behaviour shared by every module: theme, layout and exit handling. */
class CommonConfig private constructor(builder: Builder) {

    /**
     * Stays null unless a theme is set; IncodeWelcome.incodeThemeConfig reads it from here.
     */
    val themeConfig: IncodeThemeConfig? = builder.themeConfig
    val uxConfig: IncodeUXConfig = builder.uxConfig
    val showExitConfirmation: Boolean = builder.showExitConfirmation
    val showCloseButton: Boolean = builder.showCloseButton

    class Builder {
        internal var themeConfig: IncodeThemeConfig? = null
        internal var uxConfig: IncodeUXConfig = IncodeUXConfig.Builder().build()
        internal var showExitConfirmation = true
        internal var showCloseButton = true

        /**
         * Each setter returns the same builder, so calls chain before build.
         */
        fun setThemeConfig(value: IncodeThemeConfig?) = apply { themeConfig = value }
        fun setUXConfig(value: IncodeUXConfig) = apply { uxConfig = value }
        fun setShowExitConfirmation(value: Boolean) = apply { showExitConfirmation = value }
        fun setShowCloseButton(value: Boolean) = apply { showCloseButton = value }
        fun build() = CommonConfig(this)
    }
}
