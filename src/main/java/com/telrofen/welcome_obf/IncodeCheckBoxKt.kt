package com.telrofen.welcome_obf

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/**
 * IncodeCheckBox is a checkbox with a label that can be clicked to toggle the checkbox.
 *
 * It is a combination of [Checkbox] and a [Text] composable, separated by 8.dp.
 *
 * @param checked whether the checkbox is checked or not.
 * @param text the label of the checkbox.
 * @param enabled whether the checkbox is enabled or not.
 * @param colors the colors of the checkbox.
 * @param onCheckedChange the callback to be invoked when the checkbox is clicked.
 * @param modifier the modifier to be applied to the layout.
 */
@Composable
public fun IncodeCheckBox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    text: String,
    enabled: Boolean = true,
    colors: CheckboxColors = CheckboxDefaults.colors(),
    interactionSource: MutableInteractionSource? = null,
    onCheckedChange: (Boolean) -> Unit
) {
    // The toggleable sits on the whole row, so tapping the label also toggles. The 48dp minimum
    // height keeps a usable touch target. Merged semantics make screen readers announce the box
    // and label as one checkbox.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .toggleable(
                value = checked,
                enabled = enabled,
                onValueChange = onCheckedChange,
                role = Role.Checkbox,
            )
            .semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onCheckedChange is null so the Checkbox takes no clicks of its own. Taps are handled
        // only by the row's toggleable, which flips the state once.
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            modifier = Modifier.padding(end = 8.dp),
            enabled = enabled,
            colors = colors,
            interactionSource = interactionSource,
        )

        Text(text = text, style = IncodeTheme.typography.paragraphSmall)
    }
}
