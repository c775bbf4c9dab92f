/*
 * Reports the picker's selection at call time, not when the object is built, through a callback.
 */
package com.telrofen.welcome_obf

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
internal class DateSelectClickLambda(
    private val onSelect: (Long?) -> Unit,
    private val state: DatePickerState
) : Function0<Unit> {

    override fun invoke() {
        // onSelect gets null when no date is chosen.
        onSelect(state.selectedDateMillis)
    }
}
