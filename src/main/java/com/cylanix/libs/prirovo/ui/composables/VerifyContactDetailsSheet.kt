package com.cylanix.libs.prirovo.ui.composables

import com.cylanix.libs.prirovo.R
import android.content.Context
import android.view.View
import androidx.annotation.RestrictTo
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.user.ContactDetailStatus
import theme.AppTheme
import java.util.Locale

/**
 * Bottom sheet content that prompts the user to review their contact details on file.
 *
 * Shows the provided contact details and offers three actions: update details, confirm correct, or skip for now.
 *
 * @param data Contact details to display.
 * @param onUpdateMyDetails Called when the user chooses to update their details.
 * @param onLooksCorrect Called when user confirms details are correct.
 * @param onNotNow Called when user defers this check.
 */
@Composable
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun VerifyContactDetailsSheet(
    data: ContactDetailsInfo,
    onUpdateMyDetails: () -> Unit,
    onLooksCorrect: () -> Unit,
    onNotNow: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.spacing.large,
                top = AppTheme.spacing.xxLarge,
                end = AppTheme.spacing.large,
                bottom = AppTheme.spacing.large,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        InfoIconBadge()

        Spacer(modifier = Modifier.height(AppTheme.spacing.large))

        Text(
            text = stringResource(R.string.verify_contact_title),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.title,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(AppTheme.spacing.medium))

        Text(
            text = stringResource(R.string.verify_contact_subtitle),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.body,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(AppTheme.spacing.large))

        // The card can render nothing when no detail has a value.
        ContactDetailsCard(details = data.details)

        Spacer(modifier = Modifier.height(AppTheme.spacing.xLarge))

        CustomButton(
            modifier = Modifier.fillMaxWidth(),
            size = CustomButtonSize.regular,
            style = CustomButtonStyle.primary,
            text = stringResource(R.string.verify_contact_button_update),
            onClick = onUpdateMyDetails,
        )

        Spacer(modifier = Modifier.height(AppTheme.spacing.medium))

        CustomButton(
            modifier = Modifier.fillMaxWidth(),
            size = CustomButtonSize.regular,
            style = CustomButtonStyle.tertiary,
            text = stringResource(R.string.verify_contact_button_correct),
            onClick = onLooksCorrect,
        )

        Spacer(modifier = Modifier.height(AppTheme.spacing.medium))

        TextButton(
            onClick = onNotNow,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                text = stringResource(R.string.verify_contact_button_skip),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.labelSemiBold,
            )
        }

        // This spacer adds to the bottom padding, so there is extra room under the skip button.
        Spacer(modifier = Modifier.height(AppTheme.spacing.medium))
    }
}

/**
 * Wraps [VerifyContactDetailsSheet] in a [View].
 *
 * @param context Context used to create the host [ComposeView].
 * @param data Contact details to display.
 * @param onUpdateMyDetails Called when the user chooses to update their details.
 * @param onLooksCorrect Called when user confirms details are correct.
 * @param onNotNow Called when user defers this check.
 * @return A [ComposeView] hosting the verify contact details sheet.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun buildVerifyContactDetailsSheetView(
    context: Context,
    data: ContactDetailsInfo,
    onUpdateMyDetails: () -> Unit,
    onLooksCorrect: () -> Unit,
    onNotNow: () -> Unit,
): View =
    ComposeView(context).apply {
        // The data and callbacks are captured when the view is built. Showing different details
        // needs a new view.
        setContent {
            VerifyContactDetailsSheet(
                data = data,
                onUpdateMyDetails = onUpdateMyDetails,
                onLooksCorrect = onLooksCorrect,
                onNotNow = onNotNow,
            )
        }
    }

/**
 * Converts contact type strings into user-friendly display labels (e.g., "home_phone" → "Home phone").
 *
 * @param type Raw contact type value.
 * @return Display-ready label.
 */
internal fun formatContactType(type: String): String {
    // Underscores become spaces and case is lowered with Locale.ROOT, so the label does not depend
    // on the device locale. For example, "HOME_PHONE" becomes "home phone".
    val normalized = type.replace('_', ' ').trim().lowercase(Locale.ROOT)
    // When nothing is left after normalizing, the raw input is returned unchanged. For example,
    // "__" returns "__" rather than an empty label.
    if (normalized.isBlank()) return type
    // Only the first character is title-cased and the rest stays lowercase. For example,
    // "work_EMAIL" gives "Work email".
    return normalized.replaceFirstChar { firstChar ->
        if (firstChar.isLowerCase()) {
            firstChar.titlecase()
        } else {
            firstChar.toString()
        }
    }
}

/**
 * Resolves a contact label with fallback semantics:
 * - [label] if non-blank
 * - "Email address" for EMAIL
 * - "Phone number" for PHONE
 * - Formatted [contactType] as last fallback
 *
 * @param contactType Raw contact type value.
 * @param label Optional custom label.
 * @return Resolved display label for the contact type.
 */
internal fun fallbackContactLabel(
    contactType: String,
    label: String?,
): String {
    // A non-blank custom label always wins and is returned untrimmed. A null or blank label falls
    // through to the type-based text.
    label?.takeIf { it.isNotBlank() }?.let { return it }
    // The type is upper-cased with Locale.ROOT, so "email", "Email" and "EMAIL" all match.
    return when (contactType.uppercase(Locale.ROOT)) {
        "EMAIL" -> "Email address"
        "PHONE" -> "Phone number"
        else -> formatContactType(contactType)
    }
}

@Composable
private fun resolveContactLabel(detail: ContactDetailStatus): String = fallbackContactLabel(contactType = detail.contactType, label = detail.label)

@Composable
private fun ContactDetailsCard(details: List<ContactDetailStatus>) {
    // Details with a null value are dropped. If none remain, no card is drawn, but the spacers
    // around it in the sheet still take space.
    val displayedDetails = details.filter { it.value != null }
    if (displayedDetails.isEmpty()) return

    // The content is clipped with the same corner radius as the border, so rows stay inside the
    // rounded outline.
    val shape = RoundedCornerShape(AppTheme.spacing.cornerRadius)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                BorderStroke(
                    width = 1.dp,
                    color = AppTheme.colors.border,
                ),
                shape,
            ).clip(RoundedCornerShape(AppTheme.spacing.cornerRadius)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        displayedDetails.forEachIndexed { index, detail ->
            ContactDetailRow(detail = detail)
            // Dividers go only between rows, so n rows get n - 1 dividers.
            if (index < displayedDetails.lastIndex) {
                HorizontalDivider(
                    modifier = Modifier,
                    thickness = DividerDefaults.Thickness,
                    color = AppTheme.colors.border,
                )
            }
        }
    }
}

@Composable
private fun ContactDetailRow(detail: ContactDetailStatus) {
    val label = resolveContactLabel(detail)
    // The value is never null here, because the card only passes details that survived the null
    // filter.
    val value = detail.value.orEmpty()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.spacing.large,
                vertical = AppTheme.spacing.extraSmall,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = label,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.labelBold,
            )

            Spacer(modifier = Modifier.height(AppTheme.spacing.small))

            Text(
                text = value,
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.body,
            )
        }
    }
}

@Composable
private fun InfoIconBadge() {
    Image(
        painter = painterResource(id = R.drawable.info_icon),
        modifier = Modifier.size(64.dp),
        contentDescription = null,
        contentScale = ContentScale.Fit,
    )
}
