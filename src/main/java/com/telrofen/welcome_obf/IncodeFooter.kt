/*
 * Draws a full-width, horizontally centred footer row: a cloud-checkmark icon, a footer string
 * from resources and a footer logo. The logo drawable is picked from the theme's dark-mode flag
 * each time the footer composes. The caller's `modifier` is applied to the row before the footer's
 * own width, semantics and alignment settings. The whole row is merged into one semantics node and
 * hidden, so accessibility services skip the footer entirely.
 */
package com.telrofen.welcome_obf

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

@Composable
internal fun IncodeFooter(
    modifier: Modifier = Modifier,
) {
    // Merging descendants and hiding the merged node removes the icon, text and logo from the
    // accessibility tree together. The per-child hide calls repeat this for each element.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) { hideFromAccessibility() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        Image(
            modifier = Modifier
                .semantics { hideFromAccessibility() },
            painter = painterResource(id = R.drawable.onboard_sdk_cloud_checkmark),
            contentDescription = null,
        )

        // The 4 dp horizontal padding spaces the text from both images. Its colour is the theme's
        // dark neutral surface colour at 50% alpha, which gives it a muted look.
        Text(
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .semantics { hideFromAccessibility() },
            text = stringResource(id = R.string.onboard_sdk_id_document_selection_footer),
            textAlign = TextAlign.Center,
            style = IncodeTheme.typography.paragraphSmall.copy(
                color = IncodeTheme.colorScheme.surfaceNeutralDark
                    .copy(alpha = 0.5f),
            ),
        )

        // The logo is sized to 14 dp tall. The offset moves it up 1 dp when drawn but does not
        // change the space the row measures for it.
        Image(
            modifier = Modifier
                .height(14.dp)
                .offset(y = (-1).dp)
                .semantics { hideFromAccessibility() },
            painter = painterResource(
                id = if (IncodeTheme.isDarkMode()) {
                    // Used when `IncodeTheme.isDarkMode()` returns true; otherwise the light logo
                    // on the other branch is shown.
                    R.drawable.onboard_sdk_logo_footer_dark
                } else {
                    R.drawable.onboard_sdk_logo_footer
                },
            ),
            contentDescription = "",
        )
    }
}
