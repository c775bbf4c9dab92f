/*
 * A dismiss callback that does nothing, private to this file.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

private val PhoneModuleScreenPhoneInputPreviewOnDismiss: () -> Unit = { }
