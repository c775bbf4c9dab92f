/*
 * Holds an event handler that ignores every PhoneModuleUiEvent it receives.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import com.telrofen.welcome_sdk.ui.phone_number_v2.PhoneModuleUiEvent

private val PhoneModuleScreenPhoneInputPreviewOnEvent: (PhoneModuleUiEvent) -> Unit = { }
