/*
 * Lays out a centered biometric dialog body in one padded column: a bold title, a smaller message,
 * an optional filled confirm button and a text-style dismiss button, all full width. Colors come
 * from BiometricResourceIds and spacing from the AppTheme dimensions, and the caller owns both
 * click callbacks.
 */
package com.cylanix.core.libs.accountbiometrics.prompt

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.cylanix.core.libs.accountbiometrics.BiometricResourceIds
import theme.AppTheme

/**
 * Reusable composable for biometric dialog content: a title, a message,
 * an optional positive button and a negative button.
 */
@Composable
fun BiometricsDialogContent(
    title: String,
    message: String,
    positiveLabel: String,
    negativeLabel: String,
    isPositiveButtonVisible: Boolean,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
) {
    // Outer padding surrounds the whole block. Inside it, every element but the last adds only
    // bottom padding, so item spacing appears between elements and not after the final button.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.dimensions().containerPadding()),
    ) {
        // Title
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = AppTheme.dimensions().itemSpacing()),
            style = TextStyle(
                color = colorResource(BiometricResourceIds.secondaryResId),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            ),
            textAlign = TextAlign.Center
        )

        // Message
        Text(
            text = message,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = AppTheme.dimensions().itemSpacing()),
            style = TextStyle(
                color = colorResource(BiometricResourceIds.quaternaryResId),
                fontSize = 14.sp
            ),
            textAlign = TextAlign.Center
        )

        // Positive Button (only if visible)
        if (isPositiveButtonVisible) {
            // When hidden, nothing takes its place, so the message sits directly above the
            // negative button with one item spacing between them. Its fill is the tertiary color,
            // the same color the negative button uses for its text, so both actions share one
            // accent.
            Button(
                onClick = onPositiveClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = AppTheme.dimensions().itemSpacing()),
                shape = RoundedCornerShape(AppTheme.dimensions().cornerRadius()),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(BiometricResourceIds.tertiaryResId),
                    contentColor = colorResource(BiometricResourceIds.primaryResId),
                )
            ) {
                // Same 16 sp size as the negative label, so both button labels match.
                Text(text = positiveLabel, fontSize = 16.sp)
            }
        }

        // Negative Button
        TextButton(
            onClick = onNegativeClick,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.textButtonColors(
                contentColor = colorResource(BiometricResourceIds.tertiaryResId),
            )
        ) {
            // This is the last element, hence no bottom padding; this button is shown in every
            // case, so the dialog always offers a way out.
            Text(text = negativeLabel, fontSize = 16.sp)
        }
    }
}
