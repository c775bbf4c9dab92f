package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.commons.ui.events.UiEvent

/**
 * A UiEvent subtype with no members of its own, visible only within this module.
 */
internal interface WelcomeUiEvent : UiEvent
