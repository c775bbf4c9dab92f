/*
 * Holds the settings of an EKYB step as three flags copied from the Builder when build() is
 * called, so changing the Builder later never alters a step already built.
 */
package com.telrofen.welcome_sdk.modules

/** Flow step EKYB; its settings come from the Builder. */
class EKYB private constructor(builder: Builder) : BaseModule(Modules.EKYB) {

    val showAddress: Boolean = builder.showAddress
    val showBusinessName: Boolean = builder.showBusinessName
    val showTaxId: Boolean = builder.showTaxId

    class Builder {
        /**
         * Each flag defaults to true, so a plain Builder().build() shows all three fields.
         */
        internal var showAddress: Boolean = true
        internal var showBusinessName: Boolean = true
        internal var showTaxId: Boolean = true
        fun setShowAddress(value: Boolean) = apply { showAddress = value }
        fun setShowBusinessName(value: Boolean) = apply { showBusinessName = value }
        fun setShowTaxId(value: Boolean) = apply { showTaxId = value }
        fun build() = EKYB(this)
    }
}
