/*
 * Shows a modal pop-over with a title row, a round close button, a divider and HTML body text, all
 * styled from AppTheme. The caller owns visibility. The close button and the dialog's dismiss
 * requests only call onDismiss, so the caller must set visible to false to hide it. onShown fires
 * once each time the dialog enters composition.
 */
package com.cylanix.libs.prirovo.ui.composables

import com.cylanix.libs.prirovo.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.cylanix.libs.prirovo.ui.composables.utils.HtmlText
import evlefen.toCustomTextCase
import com.cylanix.libs.prirovo.ui.composables.utils.noRippleClickable
import com.cylanix.libs.prirovo.ui.composables.utils.toFontFamily
import theme.AppTheme

@Composable
internal fun PriroVoPopOverDialog(
    visible: Boolean,
    title: String,
    content: String,
    onShown: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Returning before any composable call drops the dialog and its effect from composition, so
    // showing it again restarts the LaunchedEffect.
    if (!visible) return

    // Because it is keyed on Unit, this runs once per appearance and not on recompositions.
    // onShown therefore does not repeat while the dialog stays visible.
    LaunchedEffect(Unit) { onShown() }

    // Back presses and taps outside the dialog arrive here and call onDismiss.
    Dialog(onDismissRequest = onDismiss) {
        // The background is applied before the padding, so the bottom spacing sits inside the
        // rounded card. The card takes 80 percent of the width the dialog offers.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .background(
                    AppTheme.colors.dialogBackground,
                    RoundedCornerShape(AppTheme.dimensions.cornerRadius)
                )
                .padding(bottom = AppTheme.dimensions.spacingMedium)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.dimensions.spacingMedium)
                    .padding(vertical = AppTheme.dimensions.spacingSmall),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CustomText(
                    text = title,
                    color = AppTheme.colors.titleText,
                    style = AppTheme.typography.heading.textStyle.copy(fontFamily = toFontFamily(AppTheme.typography.heading.font)),
                    textCase = toCustomTextCase(AppTheme.typography.heading.textCase),
                )
                // Takes all leftover width, which pushes the close button to the row's end however
                // short the title is.
                Spacer(modifier = Modifier.weight(1f))
                // The whole 32 dp circle, not just the 16 dp icon, is the tap target, and tapping
                // it calls onDismiss.
                Box(
                    modifier = Modifier
                        .background(AppTheme.colors.closeButtonBackground, CircleShape)
                        .size(32.dp)
                        .noRippleClickable { onDismiss() },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.close),
                        contentDescription = stringResource(R.string.close_dialog_description, title),
                        modifier = Modifier.size(16.dp),
                        tint = AppTheme.colors.closeIcon,
                    )
                }
            }
            Divider(
                modifier = Modifier.padding(bottom = AppTheme.dimensions.spacingMedium),
                thickness = 1.dp,
                color = AppTheme.colors.divider
            )
            // Content is handed to HtmlText as markup with the body text appearance, indented to
            // match the title row.
            HtmlText(
                html = content,
                modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacingMedium),
                textAppearance = R.style.body
            )
        }
    }
}
