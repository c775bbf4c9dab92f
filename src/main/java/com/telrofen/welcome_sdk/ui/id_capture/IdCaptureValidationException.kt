package com.telrofen.welcome_sdk.ui.id_capture

import com.telrofen.welcome_obf.DocumentType

/** Why a captured or uploaded ID was not accepted. */
sealed class IdCaptureValidationException(message: String) : Exception(message) {

    /** The ID of [country] is not among the [acceptedDocuments] of the flow. */
    class UnacceptableId(val country: String, val acceptedDocuments: List<DocumentType>) :
        IdCaptureValidationException("The ID of $country is not accepted; accepted: $acceptedDocuments")

    class Unknown : IdCaptureValidationException("The ID could not be validated")
}
