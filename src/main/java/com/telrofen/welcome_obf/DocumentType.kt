package com.telrofen.welcome_obf

/** The kinds of ID document a flow may accept. */
enum class DocumentType {
    IdentificationCard,
    DriversLicense,
    ResidenceDocument,
}
