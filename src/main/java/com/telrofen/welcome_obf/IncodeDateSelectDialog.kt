package com.telrofen.welcome_obf

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/**
 * The calendar dialog of a date field, [title] over it: OK hands the picked day (UTC millis, null
 * while none is picked) to [onDateSelected], Cancel and a tap outside call [onDismiss].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IncodeDateSelectDialog(
    title: String,
    onDismiss: () -> Unit,
    onDateSelected: (Long?) -> Unit,
) {
    val state = rememberDatePickerState()
    val okLabel = DialogButtonLambda(
        stringResource(android.R.string.ok),
        IncodeTheme.typography.buttonDefault.copy(color = IncodeTheme.colorScheme.textBrandAccent),
    )
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = DateSelectClickLambda(onDateSelected, state)) { okLabel.Content(this) } },
        dismissButton = { TextButton(onClick = onDismiss, content = ComposableSingletons.lambda1) },
    ) {
        DatePicker(state = state, title = { Text(title, modifier = Modifier.padding(start = 24.dp, top = 16.dp)) })
    }
}
