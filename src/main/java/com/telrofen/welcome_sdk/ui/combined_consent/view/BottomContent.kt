/*
 * Lays out the bottom of the consent screen in a full-width, centred column. Each of the three
 * parts appears only when its flag is set. The spacers sit inside those branches, so a hidden part
 * leaves no gap.
 */
package com.telrofen.welcome_sdk.ui.combined_consent.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeFooter
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.views.composables.IncodeButtonStyleName

/** Under the consent: an optional notice, the Cancel button (once the terms loaded) and the footer. */
@Composable
fun BottomContent(isPageLoaded: Boolean, showFooter: Boolean, showBanner: Boolean, onCancel: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The banner brings its own 16dp gap below it.
        if (showBanner) {
            Text(text = stringResource(R.string.onboard_sdk_combined_consent_banner), style = IncodeTheme.typography.paragraphSmall)
            Spacer(Modifier.height(16.dp))
        }
        // Cancel stays hidden until the terms have loaded, so this button cannot cancel before
        // that.
        if (isPageLoaded) {
            IncodeButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = onCancel,
                text = stringResource(R.string.onboard_sdk_combined_consent_cancel),
                styleName = IncodeButtonStyleName.Secondary,
            )
        }
        // The footer's 16dp gap is added only together with the footer.
        if (showFooter) {
            Spacer(Modifier.height(16.dp))
            IncodeFooter()
        }
    }
}
