/*
 * Holds one compact button's icon, label text and document selection type.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

data class CompactButtonData(
    val icon: Int,
    val text: String,
    val type: DocumentSelectionType
)
