package dorveno

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.messaging.StringIds
import app.messaging.ViewComponents
import app.dorveno.ui.FormCheckboxes
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.salesforce.android.smi.ui.internal.common.component.LocalViewComponents
import markdown.DefaultMarkdownRoot
import smi.ui.theme.extendedTheme

/**
 * Terms and Conditions field
 *
 * @param termsAndConditions The Terms and Conditions model
 * @param checked Boolean describing if the field is checked or not
 * @param required If input is required before continuing
 */
@Composable
fun TermsAndConditionsField(
    modifier: Modifier = Modifier,
    termsAndConditions: TermsAndConditions,
    checked: Boolean = false,
    required: Boolean = false,
) {
    val viewComponents: ViewComponents = LocalViewComponents.current
    val context: Context = LocalContext.current
    // The box's state, as the checkbox starts it; the checkbox updates it on each toggle.
    val isChecked = remember(termsAndConditions) { mutableStateOf(checked || termsAndConditions.isChecked) }
    // Rebuilt only when the model or context changes; the spoken state is read from isChecked, so
    // a toggle updates it.
    val setCheckedDescription = remember(termsAndConditions, context) {
        { semanticsPropertyReceiver: SemanticsPropertyReceiver ->
            val contentDescription = if (isChecked.value) {
                context.getString(StringIds.termsCheckedDescription)
            } else {
                context.getString(StringIds.termsUncheckedDescription)
            }
            semanticsPropertyReceiver.contentDescription = contentDescription
        }
    }

    // mergeDescendants makes the label and checkbox one accessibility node, so the
    // checked/unchecked description covers the whole field.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .semantics(
                mergeDescendants = true,
                properties = setCheckedDescription,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With no label, no text row is drawn and only the checkbox (if any) remains.
        termsAndConditions.label?.let { label ->
            viewComponents.text(label = label) {
                // The markdown renderer picks up this style, so the label uses body typography in
                // the theme's text colour.
                CompositionLocalProvider(
                    LocalTextStyle provides MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.extendedTheme.dorveNo.dorvenoText,
                    ),
                ) {
                    DefaultMarkdownRoot(content = label)
                }
            }
        }
        // The flag is nullable; null counts as false, so no checkbox is shown.
        if (termsAndConditions.isTermsAndConditionsRequired == true) {
            FormCheckboxes.FormCheckbox(
                termsAndConditions,
                required = required,
                checked = checked,
                onCheckedChange = { isChecked.value = it },
            )
        }
    }
}
