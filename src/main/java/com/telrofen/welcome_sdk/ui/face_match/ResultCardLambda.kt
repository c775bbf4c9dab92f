/*
 * Draws the liveness outcome card inside an animated-visibility block: a rounded, bordered box
 * with centered status text, followed by fixed vertical space. The success flag given at
 * construction picks the background color, border color and string together, so all three always
 * describe the same outcome.
 */
package com.telrofen.welcome_sdk.ui.face_match

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme

internal class ResultCardLambda(private val success: Boolean) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        drawResultCard()
    }

    @Composable
    fun drawResultCard() {
        val bgColor: Color
        val borderColor: Color
        val textRes: Int
        // All three values are set in both branches, so the vals are assigned before use. For
        // example, success = false gives the soft negative surface, the negative border and the
        // failure string.
        if (success) {
            bgColor = IncodeTheme.colorScheme.surfaceStatusSoftPositive
            borderColor = IncodeTheme.colorScheme.borderStatusPositiveStatic
            textRes = R.string.onboard_sdk_recognition_result_liveness_success
        } else {
            bgColor = IncodeTheme.colorScheme.surfaceStatusSoftNegative
            borderColor = IncodeTheme.colorScheme.borderStatusNegativeStatic
            textRes = R.string.onboard_sdk_recognition_result_liveness_failed
        }

        Box(
            modifier = Modifier.Companion
                .clip(RoundedCornerShape(12.dp))
                .background(bgColor)
                .border(
                    width = 1.dp,
                    color = borderColor,
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 24.dp, vertical = 16.dp),
            contentAlignment = Alignment.Companion.Center
        ) {
            Text(
                text = stringResource(textRes),
                textAlign = TextAlign.Companion.Center,
                style = IncodeTheme.typography.h5
            )
        }

        // The 140 dp spacer is emitted after the box as a sibling, not inside it, so it gets none
        // of the card's padding, background or border.
        Spacer(Modifier.Companion.height(140.dp))
    }
}
