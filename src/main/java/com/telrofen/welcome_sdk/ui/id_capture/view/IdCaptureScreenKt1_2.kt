/*
 * Tells accessibility services where an item sits in a single-column list. The given index becomes
 * the row index, with span one and column zero.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collectionItemInfo

internal class IdCaptureScreenKt1_2(
    private val index: Int,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.collectionItemInfo = CollectionItemInfo(
            rowIndex = index,
            rowSpan = 1,
            columnIndex = 0,
            columnSpan = 1,
        )
    }
}
