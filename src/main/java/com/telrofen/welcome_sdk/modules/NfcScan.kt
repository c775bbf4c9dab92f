/*
 * Holds three NFC_SCAN flags, each true unless its Builder setter turns it off. build() copies
 * them into read-only properties, so a plain Builder().build() processes the data and shows both
 * confirmation screens.
 */
package com.telrofen.welcome_sdk.modules

/** Flow step NFC_SCAN; its settings come from the Builder. */
class NfcScan private constructor(builder: Builder) : BaseModule(Modules.NFC_SCAN) {

    val processNfcData: Boolean = builder.processNfcData
    val showNfcSymbolConfirmationScreen: Boolean = builder.showNfcSymbolConfirmationScreen
    val showInitialDataConfirmationScreen: Boolean = builder.showInitialDataConfirmationScreen

    class Builder {
        /**
         * The built step keeps these values, so changing the Builder after build() does not change
         * it.
         */
        internal var processNfcData: Boolean = true
        internal var showNfcSymbolConfirmationScreen: Boolean = true
        internal var showInitialDataConfirmationScreen: Boolean = true
        fun setProcessNfcData(value: Boolean) = apply { processNfcData = value }
        fun setShowNfcSymbolConfirmationScreen(value: Boolean) = apply { showNfcSymbolConfirmationScreen = value }
        fun setShowInitialDataConfirmationScreen(value: Boolean) = apply { showInitialDataConfirmationScreen = value }
        fun build() = NfcScan(this)
    }
}
