/*
 * Shows a status screen with a fixed-size icon centered above a centered headline, both given by
 * the caller as resource ids. A private preview wraps it in IncodeThemePreview with an OTP-sent
 * icon and message.
 */
package com.telrofen.welcome_sdk.ui.phone_number_v2.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/**
 * Both ids are resolved during composition, so an id that does not exist fails when the screen is
 * drawn, not when it is called.
 */
@Composable
internal fun PhoneStatusScreen(
    @DrawableRes imageRes: Int,
    @StringRes textRes: Int,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With a null contentDescription, screen readers skip the icon, so the text below carries
        // the status.
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = null,
            modifier = Modifier.size(imageSize),
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Filling the width lets TextAlign.Center center each wrapped line inside the 24dp side
        // padding.
        Text(
            text = stringResource(id = textRes),
            modifier = Modifier.fillMaxWidth(),
            style = IncodeTheme.typography.h2,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun PreviewPhoneStatusScreen() {
    IncodeThemePreview {
        PhoneStatusScreen(
            imageRes = R.drawable.ic_sms_with_otp_sent,
            textRes = R.string.incode_accessibility_otp_sent_success
        )
    }
}

/**
 * The private constant sets the icon size wherever this composable is used.
 */
private val imageSize = 64.dp
