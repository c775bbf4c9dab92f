package app.dorveno.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import com.salesforce.android.smi.ui.internal.screens.dorveno.DorveNoViewMode
import smi.ui.theme.Dimens
import app.formfield.FormFieldUtils

/**
 * The visual title of the pre-chat form that gives the user information
 * per [DorveNoViewMode].
 *
 * @param viewMode The mode used to choose the title text.
 * @return void Emits a composable Text element.
 */
@Composable
internal fun DorveNoTitle(viewMode: DorveNoViewMode) {
    // Padding comes after fillMaxWidth, so the text is inset inside the full-width area rather
    // than the padding widening it.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(Dimens.Paddings.paddingLarge)
        .semantics {
            // Polite makes screen readers announce a changed title once current speech ends,
            // without interrupting it.
            liveRegion = LiveRegionMode.Polite
        }
    val titleText = FormFieldUtils.title(viewMode)
    Text(
        text = titleText,
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyLarge,
        textAlign = TextAlign.Start,
        modifier = modifier
    )
}
