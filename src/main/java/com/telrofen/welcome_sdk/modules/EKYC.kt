/*
 * Holds which personal values an EKYC step verifies and, for name, address and date of birth,
 * where each value is taken from. The Builder's setters change its fields and return the same
 * Builder, so calls chain. build() hands the Builder to the private constructor, which copies
 * every field once into a read-only property.
 */
package com.telrofen.welcome_sdk.modules

/** Flow step EKYC; its settings come from the Builder. */
class EKYC private constructor(builder: Builder) : BaseModule(Modules.EKYC) {

    /** Where a verified value comes from: the ID's OCR or what the user typed. */
    enum class DataInputSource { OCR, USER_INPUT }

    val verifyName: Boolean = builder.verifyName
    /**
     * A source is stored even when its verify flag is false; nothing here ties the two together,
     * so a source set while its flag is off is still carried by the built step.
     */
    val nameSource: DataInputSource = builder.nameSource
    val verifyEmail: Boolean = builder.verifyEmail
    val verifyAddress: Boolean = builder.verifyAddress
    val addressSource: DataInputSource = builder.addressSource
    val verifyPhone: Boolean = builder.verifyPhone
    val verifyTaxId: Boolean = builder.verifyTaxId
    val verifyDateOfBirth: Boolean = builder.verifyDateOfBirth
    val dateOfBirthSource: DataInputSource = builder.dateOfBirthSource
    val verifyNationality: Boolean = builder.verifyNationality

    class Builder {
        /**
         * All verify flags start false and all three sources start at OCR, so Builder().build()
         * asks for no checks at all.
         */
        internal var verifyName: Boolean = false
        internal var nameSource: DataInputSource = DataInputSource.OCR
        internal var verifyEmail: Boolean = false
        internal var verifyAddress: Boolean = false
        internal var addressSource: DataInputSource = DataInputSource.OCR
        internal var verifyPhone: Boolean = false
        internal var verifyTaxId: Boolean = false
        internal var verifyDateOfBirth: Boolean = false
        internal var dateOfBirthSource: DataInputSource = DataInputSource.OCR
        internal var verifyNationality: Boolean = false
        fun setVerifyName(value: Boolean) = apply { verifyName = value }
        fun setNameSource(value: DataInputSource) = apply { nameSource = value }
        fun setVerifyEmail(value: Boolean) = apply { verifyEmail = value }
        fun setVerifyAddress(value: Boolean) = apply { verifyAddress = value }
        fun setAddressSource(value: DataInputSource) = apply { addressSource = value }
        fun setVerifyPhone(value: Boolean) = apply { verifyPhone = value }
        fun setVerifyTaxId(value: Boolean) = apply { verifyTaxId = value }
        fun setVerifyDateOfBirth(value: Boolean) = apply { verifyDateOfBirth = value }
        fun setDateOfBirthSource(value: DataInputSource) = apply { dateOfBirthSource = value }
        fun setVerifyNationality(value: Boolean) = apply { verifyNationality = value }
        fun build() = EKYC(this)
    }
}
