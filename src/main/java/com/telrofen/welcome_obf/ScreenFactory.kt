/*
 * Builds a default ScreenConfig and a ScreenPresenter around a given config.
 */
package com.telrofen.welcome_obf

class ScreenFactory {
    fun createConfig(): ScreenConfig = ScreenConfig()

    fun createPresenter(config: ScreenConfig): ScreenPresenter = ScreenPresenter(config)
}
