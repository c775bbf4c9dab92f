/*
 * Semantics block that marks its node as a one-column collection with one row per item, and sets a
 * content description only when one is given.
 */
package com.telrofen.welcome_obf

import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.contentDescription

internal class CollectionSemanticsSetter(
    private val items: List<String>,
    private val contentDescription: String?,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        applySemantics(receiver)
    }

    private fun applySemantics(receiver: SemanticsPropertyReceiver) {
        // rowCount follows items.size, so three items report three rows in a single column; when
        // contentDescription is null, that property is not set at all.
        receiver.collectionInfo = CollectionInfo(
            rowCount = items.size,
            columnCount = 1,
        )

        if (contentDescription != null) {
            receiver.contentDescription = contentDescription
        }
    }
}
