/*
 * Shows a full-screen error state for a failed wallet ID upload, with an error header in the
 * middle and a single try-again button below it. The content sits inside a shared screen scaffold.
 * The scaffold's back action calls onDismiss, and its header shows only while visible is true. The
 * button sends TryAgainFromWalletError through onEvent, so the caller decides how to retry; the
 * screen keeps no state of its own.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeScreen
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.id_capture.StatusColor
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent

@Composable
internal fun WalletIdErrorScreen(
    onEvent: (InitIdCaptureUiEvent) -> Unit,
    onDismiss: () -> Unit,
    visible: Boolean,
) {
    val title = stringResource(R.string.onboard_sdk_wallet_id_upload_error_pane_title)

    // Back navigation goes to onDismiss rather than onEvent, so closing the screen and retrying
    // reach the caller through separate callbacks.
    IncodeScreen(
        modifier = Modifier
            .background(IncodeTheme.colorScheme.surfaceNeutralLight),
        title = title,
        onBackClick = onDismiss,
        showHeader = visible,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This spacer and the one after the header have equal weight, so they split the
            // leftover height evenly and keep the header centred above the button.
            Spacer(Modifier.weight(1f))
            // The ERROR tint and isSuccessSurface set to false give the header its failure
            // styling.
            HeaderInfo(
                title = stringResource(R.string.onboard_sdk_validation_id_wallet_error_title),
                subtitle = stringResource(R.string.onboard_sdk_validation_id_wallet_error_subtitle),
                iconRes = R.drawable.onboard_sdk_id_capture_fail_neutral,
                iconTint = StatusColor.ERROR.toIconColor(),
                isSuccessSurface = false
            )
            Spacer(Modifier.weight(1f))
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Passing true to semantics merges the button's children, so accessibility
                // services read it as one node.
                IncodeButton(
                    modifier = Modifier
                        .padding(
                            bottom = 16.dp
                        )
                        .semantics(true) {},
                    onClick = {
                        onEvent(InitIdCaptureUiEvent.TryAgainFromWalletError)
                    },
                    text = stringResource(R.string.onboard_sdk_validation_btn_try_again)
                )
            }
        }
    }
}

@Composable
@Preview()
private fun PreviewWalletIdErrorScreen() {
    // Passes empty callbacks and visible set to true so the preview renders the header.
    WalletIdErrorScreen(
        onEvent = { },
        onDismiss = {},
        visible = true
    )
}
