/*
 * Two composables that place an icon button inside the module header's area. The back arrow is
 * vertically centred at the start edge and the help button at the end edge. Both fill the space
 * they are given and tint the icon with the theme's primary body text colour. Both leave what a
 * click does to the caller.
 */
package com.telrofen.welcome_obf

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

/** The module header's back arrow, at its start edge. */
@Composable
fun HeaderBackButton(padding: PaddingValues, onClick: () -> Unit) {
    // fillMaxSize makes the Box cover the header, so CenterStart pins the arrow to its start edge.
    // The caller's padding is applied inside that filled area.
    Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.CenterStart) {
        IconButton(onClick = onClick) {
            Icon(
                painter = painterResource(R.drawable.onboard_sdk_back),
                contentDescription = stringResource(R.string.onboard_sdk_btn_back),
                tint = IncodeTheme.colorScheme.textBodyPrimary,
            )
        }
    }
}

/** The module header's action (help) button, at its end edge. */
@Composable
fun HeaderActionButton(onClick: () -> Unit) {
    // There is no padding parameter here, unlike the back button, so the help button sits flush
    // against the end edge.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.CenterEnd) {
        IconButton(onClick = onClick) {
            Icon(
                painter = painterResource(R.drawable.onboard_sdk_help_button),
                contentDescription = stringResource(R.string.onboard_sdk_id_scan_help_btn),
                tint = IncodeTheme.colorScheme.textBodyPrimary,
            )
        }
    }
}
