/*
 * Function0 that, when invoked, passes an empty string to onClear.
 */
package com.telrofen.welcome_obf

internal class ClearSelectionAction(
    private val onClear: (String) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        clearSelection()
    }

    private fun clearSelection() {
        onClear("")
    }
}
