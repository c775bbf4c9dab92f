package com.salesforce.android.smi.ui.internal.common.domain.extensions

import java.text.BreakIterator

// Returns BreakIterator.DONE instead of throwing when the offset is out of range.
internal fun BreakIterator.safeFollowing(offset: Int): Int = try {
    require(offset in 0..text.endIndex)
    // Searching from offset-1 lets a boundary exactly at offset be returned, so offset 3 calls
    // following(2).
    val lastCharIx = (offset - 1).coerceIn(0, text.endIndex)
    following(lastCharIx)
} catch (e: Exception) {
    BreakIterator.DONE
}
