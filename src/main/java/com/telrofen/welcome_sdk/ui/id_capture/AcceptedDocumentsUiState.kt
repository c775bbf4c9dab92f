package com.telrofen.welcome_sdk.ui.id_capture

import com.telrofen.welcome_obf.ItemData

/** The documents the flow accepts, as the unacceptable-ID screen lists them. */
data class AcceptedDocumentsUiState(val acceptedDocuments: List<ItemData> = emptyList())
