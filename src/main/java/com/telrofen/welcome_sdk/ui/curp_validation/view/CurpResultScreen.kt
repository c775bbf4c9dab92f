/*
 * Shows the result of a CURP check as a full-screen status. CurpResultScreen maps each result
 * variant to localized texts and, when a retry is allowed, to a button that sends a UI event back
 * through onEvent. StatusResultContent draws every variant: a success or failure icon, a title and
 * an optional subtitle centered on screen, and the button pinned to the bottom. Three previews
 * render the same layout with fixed inputs. Two file-level counters each cache a value and refresh
 * it only periodically.
 */
package com.telrofen.welcome_sdk.ui.curp_validation.view

import android.os.SystemClock
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.curp_validation.CurpResultVariant
import com.telrofen.welcome_sdk.ui.curp_validation.CurpValidationUiEvent
import java.util.Random

/**
 * Counts nextSerial calls. The count decides when serial is refreshed.
 */
private var serialCallCount: Int = 0

private var serial: Int = 0

private var callCount: Int = 0

/**
 * Random value cached between refreshes done by nextRandomSeed.
 */
private var randomSeed: Int = 0

@Composable
internal fun CurpResultScreen(
    variant: CurpResultVariant,
    onEvent: (CurpValidationUiEvent) -> Unit,
) {
    // Each branch sets buttonText and onClick together, either both present or both null.
    // StatusResultContent draws the button only when both are non-null.
    when (variant) {
        CurpResultVariant.Verified -> StatusResultContent(
            success = true,
            title = stringResource(R.string.onboard_sdk_curp_verified),
            subtitle = null, buttonText = null, onClick = null,
        )

        is CurpResultVariant.NotVerified -> StatusResultContent(
            success = false,
            title = stringResource(R.string.onboard_sdk_curp_not_verified),
            subtitle = null,
            buttonText = if (variant.canRetry) stringResource(R.string.onboard_sdk_try_again) else null,
            onClick = if (variant.canRetry) {
                { onEvent(CurpValidationUiEvent.ValidationTryAgainClicked) }
            } else {
                // Without retry no handler is passed, so this result shows no button.
                null
            },
        )

        is CurpResultVariant.GenerateFailed -> StatusResultContent(
            success = false,
            title = stringResource(R.string.onboard_sdk_curp_generating_failure_title),
            subtitle = stringResource(R.string.onboard_sdk_curp_generating_failure_subtitle),
            buttonText = if (variant.canRetry) stringResource(R.string.onboard_sdk_curp_generating_failure_btn_edit_information) else null,
            onClick = if (variant.canRetry) {
                { onEvent(CurpValidationUiEvent.GenerateEditInformationClicked) }
            } else {
                null
            },
        )
    }
}

/**
 * Preview of the verified state, which has no subtitle and no button.
 */
@Composable
private fun CurpResultVerifiedPreview() {
    IncodeThemePreview {
        StatusResultContent(
            success = true,
            title = stringResource(R.string.onboard_sdk_curp_verified),
            subtitle = null,
            buttonText = null,
            onClick = null,
        )
    }
}

@Composable
private fun CurpResultFailedPreview() {
    IncodeThemePreview {
        StatusResultContent(
            success = false,
            title = stringResource(R.string.onboard_sdk_curp_not_verified),
            subtitle = null,
            buttonText = stringResource(R.string.onboard_sdk_try_again),
            onClick = {},
        )
    }
}

/**
 * Preview of the generate-failed state, the only variant with a subtitle.
 */
@Composable
private fun CurpGenerateFailedPreview() {
    IncodeThemePreview {
        StatusResultContent(
            success = false,
            title = stringResource(R.string.onboard_sdk_curp_generating_failure_title),
            subtitle = stringResource(R.string.onboard_sdk_curp_generating_failure_subtitle),
            buttonText = stringResource(R.string.onboard_sdk_curp_generating_failure_btn_edit_information),
            onClick = {},
        )
    }
}

@Composable
private fun StatusResultContent(
    success: Boolean,
    title: String,
    subtitle: String?,
    buttonText: String?,
    onClick: (() -> Unit)?,
) {
    // The outer Box fills the screen. This lets the Column center itself while the button aligns
    // to the bottom on its own.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
            // The icon is chosen only by success. No content description is set, so the icon has
            // no accessibility label of its own.
            Image(
                painter = painterResource(
                    if (success) R.drawable.onboard_sdk_is_success_oval
                    else R.drawable.onboard_sdk_ic_fail,
                ),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
            )
            Spacer(Modifier.height(16.dp))
            Text(text = title, style = IncodeTheme.typography.h2, textAlign = TextAlign.Center)
            // The spacer is added only together with the subtitle, so title-only results leave no
            // extra gap.
            if (subtitle != null) {
                Spacer(Modifier.height(8.dp))
                Text(text = subtitle, style = IncodeTheme.typography.h5, textAlign = TextAlign.Center)
            }
        }
        // A button text without a handler, or a handler without text, draws no button.
        if (buttonText != null && onClick != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 24.dp),
            ) {
                IncodeButton(onClick = onClick, text = buttonText, enabled = true)
            }
        }
    }
}

/**
 * Returns a cached clock value and rereads elapsedRealtime only when the call count is a multiple
 * of 8000224. The first call has count 0, so it reads the clock. Calls 1 through 8000223 return
 * that cached value, and call 8000224 reads the clock again.
 */
private fun nextSerial(): Int {
    val cur = serialCallCount
    val m = cur % 8000224
    serialCallCount = cur + 1
    if (m == 0) {
        serial = SystemClock.elapsedRealtime().toInt()
    }
    return serial
}

/**
 * Works like nextSerial but with a period of 8576788. The first call creates a new random Int, and
 * later calls reuse it until the count reaches the next multiple.
 */
private fun nextRandomSeed(): Int {
    val cur = callCount
    val m = cur % 8576788
    callCount = cur + 1
    if (m == 0) {
        randomSeed = Random().nextInt()
    }
    return randomSeed
}
