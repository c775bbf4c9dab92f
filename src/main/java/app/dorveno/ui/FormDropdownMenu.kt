/*
 * Renders a read-only outlined field that shows the label of the chosen pre-chat choice and opens
 * a menu listing every entry in items. The chosen entry is kept locally as an index that survives
 * recreation, while the open or closed state is plain remembered state. Tapping a menu item stores
 * its index, reports the index and value through onItemSelected, then closes the menu. The caller
 * supplies the error type, supporting text and keyboard options, and typed input is discarded
 * because onValueChange does nothing.
 */
package app.dorveno.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeOptions
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import smi.ui.theme.extendedTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

/**
 * Calls onItemSelected only from a menu item click, so the initial index is never reported back to
 * the caller.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun FormDropdownMenu(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String,
    items: List<ChoiceListValue>,
    errorType: PreChatErrorType = PreChatErrorType.None,
    supportingText: (@Composable () -> Unit),
    initialIndex: Int,
    imeOptions: ImeOptions,
    onItemSelected: (Int, ChoiceListValue) -> Unit
) {
    // Uses remember rather than rememberSaveable, so the menu comes back closed after the activity
    // is recreated.
    var expanded by remember { mutableStateOf(false) }
    // Reads initialIndex only on first composition, because the saveable has no keys; a later
    // change of initialIndex does not move the selection.
    var selectedIndex by rememberSaveable { mutableIntStateOf(initialIndex) }

    // Takes the branded palette that themeColors draws on from the app theme extension.
    val branding = MaterialTheme.extendedTheme.dorveNo

    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Toggles expanded on any anchor tap, even when the field is disabled; the menu's own
        // expanded flag below keeps it hidden in that case.
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = {
                expanded = !expanded
            },
            modifier = Modifier
                .width(IntrinsicSize.Min)
                .testTag("FORM_DROP_DOWN_MENU")
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Uses one text colour for the focused, unfocused and disabled states, and leaves
                // every slot not named here at the Material defaults.
                val themeColors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = branding.dorvenoText,
                    unfocusedTextColor = branding.dorvenoText,
                    disabledTextColor = branding.dorvenoText,
                    focusedContainerColor = branding.dorvenoInputBackground,
                    unfocusedContainerColor = branding.dorvenoInputBackground,
                    errorContainerColor = branding.dorvenoInputBackground,
                    focusedLabelColor = branding.dorvenoTextActive,
                    unfocusedLabelColor = branding.dorvenoText,
                    disabledLabelColor = branding.dorvenoText,
                    focusedBorderColor = branding.dorvenoTextActive,
                    disabledBorderColor = branding.dorvenoBorder,
                    errorBorderColor = branding.dorvenoError,
                    errorPlaceholderColor = branding.dorvenoError
                )

                // Treats every error type other than None the same way, switching the field to the
                // error border colour.
                val isError = errorType != PreChatErrorType.None

                // Resolves the shown text with getOrNull, so an out-of-range index such as -1 or
                // items.size shows an empty field instead of throwing.
                OutlinedTextField(
                    value = items.getOrNull(selectedIndex)?.label ?: "",
                    onValueChange = {},
                    modifier = Modifier
                        .menuAnchor(type = MenuAnchorType.PrimaryNotEditable, enabled = true)
                        .fillMaxWidth(),
                    enabled = enabled,
                    readOnly = true,
                    label = { Text(label) },
                    trailingIcon = {
                        if (enabled) {
                            // Hides the arrow when the field is disabled, matching the menu, which
                            // cannot open then.
                            ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
                        }
                    },
                    supportingText = supportingText,
                    isError = isError,
                    keyboardOptions = KeyboardOptions(keyboardType = imeOptions.keyboardType, imeAction = imeOptions.imeAction),
                    colors = themeColors
                )

                // Requires both enabled and expanded to show the menu, so disabling the field
                // while the menu is open hides it at once.
                ExposedDropdownMenu(
                    expanded = enabled && expanded,
                    onDismissRequest = {
                        expanded = false
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // Looks up each item's position with indexOf, which returns the first equal
                    // entry, so for two equal values both clicks report the lower index.
                    items.forEach { selectionOption ->
                        DropdownMenuItem(
                            text = { Text(selectionOption.label) },
                            onClick = {
                                selectedIndex = items.indexOf(selectionOption)
                                onItemSelected(items.indexOf(selectionOption), selectionOption)
                                expanded = false
                            }
                        )
                    }
                }
            }
        }
    }
}
