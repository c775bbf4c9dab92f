/*
 * Shows a compact list of document types to pick from and reports which one was tapped. The public
 * entry wraps the body in IncodeThemePreview; the body converts each DocumentSelectionType into
 * CompactButtonData (icon resource, localized label, type), and CompactButtonGroup draws these as
 * one bordered stack of rows. A tap sends the row's data back up, and the body turns its type into
 * an event through toEvent before calling onEvent. Both mappers are `when` expressions with no
 * else branch, so a new DocumentSelectionType needs a branch in each.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.telrofen.welcome_obf.IncodeScreen
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.commons.theme.IncodeTypefaceTokens
import com.telrofen.welcome_sdk.ui.composables.rememberThemedVectorPainter
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent

/**
 * Document selection screen. Tapping one of the offered [DocumentSelectionType]
 * entries hands the matching [InitIdCaptureUiEvent.DocumentSelectionUiEventInit]
 * to [onEvent].
 *
 * @param onEvent called with the event produced by a tap inside the
 * selection list. Defaults to a handler that does nothing.
 * @param onBack passed to the screen's leading action; `null` by default.
 * @param showBackButton forwarded to the screen scaffold.
 * @param documentTypes the ordered list of document types to offer.
 */
@Composable
fun DocumentSelectionScreen(
    onEvent: (InitIdCaptureUiEvent) -> Unit = {},
    onBack: (() -> Unit)? = null,
    showBackButton: Boolean = true,
    documentTypes: List<DocumentSelectionType> = listOf(
        DocumentSelectionType.GoogleWalletId,
        DocumentSelectionType.DigitalId,
        DocumentSelectionType.IdentityCard,
        DocumentSelectionType.Passport,
    ),
) {
    IncodeThemePreview {
        // All four arguments are passed through unchanged.
        DocumentSelectionScreenBody(
            onEvent = onEvent,
            onBack = onBack,
            showBackButton = showBackButton,
            documentTypes = documentTypes,
        )
    }
}

/**
 * Rows appear top to bottom in the order of documentTypes, because `map` keeps list order; the
 * default list puts GoogleWalletId first and Passport last.
 */
@Composable
private fun DocumentSelectionScreenBody(
    onEvent: (InitIdCaptureUiEvent) -> Unit,
    onBack: (() -> Unit)?,
    showBackButton: Boolean,
    documentTypes: List<DocumentSelectionType>,
) {
    // `takeIf` gives null whenever showBackButton is false, so the scaffold gets no back handler
    // even if onBack is set; it is also null when onBack itself is null.
    IncodeScreen(
        title = stringResource(R.string.onboard_sdk_document_selection_pane_title),
        onBackClick = onBack.takeIf { showBackButton },
        showHeader = true,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The weights 1, 2 and 0.4 share the free height in a 1 : 2 : 0.4 ratio; with 340dp
            // free, that is 100dp above the title, 200dp between title and group, and 40dp below
            // the group.
            Spacer(Modifier.weight(1f))
            // At 70% of the width, the centred heading wraps inside a narrower column than the
            // button group below it.
            Text(
                text = stringResource(R.string.onboard_sdk_id_document_selection_title_compact),
                modifier = Modifier.fillMaxWidth(0.7f),
                textAlign = TextAlign.Center,
                style = IncodeTheme.typography.h2.copy(
                    letterSpacing = IncodeTypefaceTokens.letterSpacingNone,
                ),
            )
            Spacer(Modifier.weight(2f))
            // `map` is inline, so the composable stringResource calls inside toCompactButtonData
            // are allowed here; an empty list still draws the bordered group, just with no rows.
            val buttons = documentTypes.map { it.toCompactButtonData() }
            // Only the tapped row's type is used; its icon and label are ignored when the event is
            // built.
            CompactButtonGroup(buttons) { b -> onEvent(b.type.toEvent()) }
            Spacer(Modifier.weight(0.4f))
        }
    }
}

/** Resolves this type's icon and localized label. */
@Composable
private fun DocumentSelectionType.toCompactButtonData(): CompactButtonData = when (this) {
    // Every branch sets type to the receiver so that a tap can be mapped back through toEvent.
    DocumentSelectionType.GoogleWalletId -> CompactButtonData(
        icon = R.drawable.onboard_sdk_documents_google_wallet,
        text = stringResource(R.string.onboard_sdk_id_document_selection_google_wallet),
        type = this,
    )

    DocumentSelectionType.DigitalId -> CompactButtonData(
        icon = R.drawable.onboard_sdk_documents_digital_id,
        text = stringResource(R.string.onboard_sdk_id_document_selection_digital_id),
        type = this,
    )

    DocumentSelectionType.IdentityCard -> CompactButtonData(
        icon = R.drawable.onboard_sdk_documents_identity_card,
        text = stringResource(R.string.onboard_sdk_id_document_selection_identity_card),
        type = this,
    )

    DocumentSelectionType.Passport -> CompactButtonData(
        icon = R.drawable.onboard_sdk_documents_passport,
        text = stringResource(R.string.onboard_sdk_id_document_selection_passport),
        type = this,
    )
}

/** Maps this type to the [InitIdCaptureUiEvent] reported on tap. */
private fun DocumentSelectionType.toEvent(): InitIdCaptureUiEvent = when (this) {
    // The branch order differs from toCompactButtonData, which has no effect because `when`
    // matches by value.
    DocumentSelectionType.DigitalId ->
        InitIdCaptureUiEvent.DocumentSelectionUiEventInit.DigitalIdSelected

    DocumentSelectionType.GoogleWalletId ->
        InitIdCaptureUiEvent.DocumentSelectionUiEventInit.GoogleWalletIdSelected

    DocumentSelectionType.IdentityCard ->
        InitIdCaptureUiEvent.DocumentSelectionUiEventInit.IdentityCardSelected

    DocumentSelectionType.Passport ->
        InitIdCaptureUiEvent.DocumentSelectionUiEventInit.PassportSelected
}

/**
 * The group's background, its border and each row's clip all use this radius, so the first and
 * last rows' corners line up with the group outline.
 */
private val CompactCornerRadius = 26.dp

/**
 * Renders the given buttons as one rounded, bordered group with a divider
 * between consecutive rows.
 */
@Composable
private fun CompactButtonGroup(buttons: List<CompactButtonData>, onClick: (CompactButtonData) -> Unit) {
    // Padding comes before background and border, so the 22dp side margins stay outside the
    // painted and bordered area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 22.dp)
            .background(IncodeTheme.colorScheme.surfaceSecondary50, RoundedCornerShape(CompactCornerRadius))
            .border(1.dp, IncodeTheme.colorScheme.borderNeutral100, RoundedCornerShape(CompactCornerRadius)),
        verticalArrangement = Arrangement.Top,
    ) {
        // A one-item list gives both flags as true for its only row.
        buttons.forEachIndexed { index, button ->
            CompactButton(
                icon = button.icon,
                text = button.text,
                onClick = { onClick(button) },
                isFirst = index == 0,
                isLast = index == buttons.lastIndex,
            )
            // Dividers go only between rows, so n buttons produce n − 1 dividers, for example
            // three for the default four.
            if (index != buttons.lastIndex) {
                Divider(
                    thickness = 1.dp,
                    color = IncodeTheme.colorScheme.borderNeutral100.copy(alpha = 0.5f),
                )
            }
        }
    }
}

@Composable
private fun CompactButton(icon: Int, text: String, onClick: () -> Unit, isFirst: Boolean, isLast: Boolean) {
    // Only the corners on the outer edge of the group are rounded.
    val shape = when {
        // This case has to be checked first; otherwise a lone row would match isFirst and keep
        // square bottom corners.
        isFirst && isLast -> RoundedCornerShape(CompactCornerRadius)
        isFirst -> RoundedCornerShape(topStart = CompactCornerRadius, topEnd = CompactCornerRadius)
        isLast -> RoundedCornerShape(bottomStart = CompactCornerRadius, bottomEnd = CompactCornerRadius)
        else -> RoundedCornerShape(0.dp)
    }

    // The transparent colour lets the group's background show through, and the clip keeps the
    // press feedback inside the row's shape. Merged semantics with Role.Button make the row read
    // as one button carrying its label.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .semantics(mergeDescendants = true) { role = Role.Button },
        color = Color.Transparent,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The description is null because the merged label text already names the row.
            Image(
                painter = rememberThemedVectorPainter(icon),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
            )
            Spacer(Modifier.width(16.dp))
            // The weight gives the label all the width left over, which pushes the arrow to the
            // trailing edge.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                style = IncodeTheme.typography.h5,
            )
            // The arrow is only decoration, so it has no content description.
            Icon(
                painter = painterResource(R.drawable.onboard_sdk_arrow_right),
                contentDescription = null,
                tint = IncodeTheme.colorScheme.iconPrimary,
            )
        }
    }
}
