package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import smi.ui.theme.extendedTheme

/**
 * A circular loading spinner; omitted colors come from the theme's loading colors (the
 * transcript's progress indicator and its track).
 */
@Composable
fun LoadingSpinner(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.extendedTheme.transcript.progressIndicator,
    trackColor: Color = MaterialTheme.extendedTheme.transcript.progressIndicatorBackground,
) {
    CircularProgressIndicator(modifier = modifier, color = color, trackColor = trackColor)
}
