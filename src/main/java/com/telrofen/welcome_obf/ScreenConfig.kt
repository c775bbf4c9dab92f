package com.telrofen.welcome_obf

/** A screen's settings, as ScreenFactory hands them to the screen's presenter. */
class ScreenConfig

/** Presents a screen with the [config] it was built for. */
class ScreenPresenter(val config: ScreenConfig)
