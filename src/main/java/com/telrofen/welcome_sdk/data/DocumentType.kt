package com.telrofen.welcome_sdk.data

/** Kind of document image uploaded to the server. */
enum class DocumentType {
    FRONT_ID,
    BACK_ID,
    PASSPORT,
    ADDRESS_STATEMENT,
    MEDICAL_DOC,
    OTHER_DOCUMENT_1,
    OTHER_DOCUMENT_2,
    OTHER_DOCUMENT_3,
    PAYMENT_PROOF,
    CONTRACT,
    ;

    /** The ID kind a captured side belongs to. */
    fun toIdType(): com.telrofen.welcome_sdk.modules.IdScan.IdType =
        if (this == PASSPORT) com.telrofen.welcome_sdk.modules.IdScan.IdType.PASSPORT else com.telrofen.welcome_sdk.modules.IdScan.IdType.ID
}
