/*
 * Closed set of four document choices, each a singleton data object, so a when over them can be
 * exhaustive without an else branch.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

sealed class DocumentSelectionType {
    data object IdentityCard : DocumentSelectionType()
    data object Passport : DocumentSelectionType()
    data object DigitalId : DocumentSelectionType()
    data object GoogleWalletId : DocumentSelectionType()
}
