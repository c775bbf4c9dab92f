package com.telrofen.welcome_obf

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

/**
 * Optionally scrolls the list to the selected value, then focuses the input
 * and shows the software keyboard after a short delay.
 */
@Suppress("NestedBlockDepth", "LongParameterList")
internal suspend fun scrollToSelected(
    autoScroll: Boolean,
    scrollToSelected: Boolean,
    selectedValue: String,
    items: List<String>,
    listState: LazyListState,
    focusRequester: FocusRequester,
    softwareKeyboardController: SoftwareKeyboardController?,
) {
    // With autoScroll false nothing runs: no index step, focus request or keyboard.
    if (autoScroll) {
        if (scrollToSelected && selectedValue.isNotEmpty()) {
            val selectedIndex = items.indexOf(selectedValue)
            // indexOf returns -1 when selectedValue is absent, skipping this step; with duplicates
            // the first match wins.
            if (selectedIndex >= 0) {
                listState.scrollToItem(selectedIndex)
            }
        }

        focusRequester.requestFocus()
        // delay suspends, so cancelling the coroutine within these 100 ms skips showing the
        // keyboard.
        delay(100L)

        softwareKeyboardController?.show()
    }
}
