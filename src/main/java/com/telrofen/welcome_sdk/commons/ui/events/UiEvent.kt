package com.telrofen.welcome_sdk.commons.ui.events

/** An event a screen sends to its view model. */
interface UiEvent
