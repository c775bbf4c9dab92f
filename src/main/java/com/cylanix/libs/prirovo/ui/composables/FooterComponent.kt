/*
 * Shows a footer card whose content follows the view model's footerState flow. The collected state
 * is handed to LoadingCrossfade: a fixed skeleton is shown until the state is IconState.Loaded,
 * and then the loaded card replaces it. The loaded card shows an optional icon next to HTML body
 * text. Clicks on the icon pass the FooterIcon back to viewModel.onFooterIconClick, so the view
 * model both feeds this screen and handles its taps.
 */
package com.cylanix.libs.prirovo.ui.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.cylanix.libs.prirovo.R
import com.cylanix.libs.prirovo.state.IconState
import com.cylanix.libs.prirovo.ui.composables.utils.HtmlText
import com.cylanix.libs.prirovo.ui.composables.utils.LoadingCrossfade
import com.cylanix.libs.prirovo.ui.composables.utils.conditional
import com.cylanix.libs.prirovo.ui.viewmodel.PriroVoRootViewModel
import com.google.accompanist.placeholder.placeholder
import app.prirovo.config.FooterIcon
import theme.AppTheme

/**
 * The caller's modifier is used only by the loaded content, so any size or semantics it carries
 * does not reach the loading skeleton.
 */
@Composable
fun FooterComponent(
    viewModel: PriroVoRootViewModel,
    modifier: Modifier = Modifier,
) {
    // collectAsState turns the flow into Compose state, so each new emission recomposes this
    // function and lets the crossfade switch between skeleton and content.
    val footerState = viewModel.footerState.collectAsState()
    LoadingCrossfade(
        state = footerState,
        // Checks the collected state itself, not the lambda argument
        isLoaded = { footerState.value is IconState.Loaded },
        loadingContent = {
            FooterComponentLoading()
        },
    ) { loadedState ->
        val contentDescription = stringResource(R.string.footer_content_description)

        // The cast assumes the content lambda only gets an IconState.Loaded; any other state here
        // would throw ClassCastException.
        FooterComponentLoaded(
            loadedState as IconState.Loaded,
            modifier.semantics {
                // The local val has the same name as the semantics property, so "this." is needed
                // to assign the property instead of referring to the local string.
                this.contentDescription = contentDescription
            },
            onClick = { viewModel.onFooterIconClick(it) }
        )
    }
}

/**
 * Draws a fixed skeleton that takes no modifier and does not depend on state: a 200dp block and
 * then three 60dp bars, all with placeholder switched on, inside a card with a 1dp outline border.
 */
@Composable
internal fun FooterComponentLoading() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.spacing.medium,
                    top = AppTheme.spacing.small,
                    end = AppTheme.spacing.medium,
                    bottom = AppTheme.spacing.large
                ),
            border = BorderStroke(1.dp, AppTheme.colors.outline)
        ) {
            // Skeleton placeholders shown while the footer is loading
            Column {
                // This tall block marks the area the loaded content will fill.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                        .placeholder(
                            true,
                            color = AppTheme.colors.outline.copy(alpha = 0.2f),
                            shape = RoundedCornerShape(AppTheme.spacing.corner),

                            )
                )

                // A square Spacer used as a gap; inside a Column only its height adds space
                // between the block and the bars.
                Spacer(modifier = Modifier.size(AppTheme.spacing.medium))

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(AppTheme.spacing.medium)
                ){
                    // The three bars share colour, alpha and shape, so a style change has to be
                    // made in all three places.
                    Spacer(
                        modifier = Modifier
                            .fillMaxSize()
                            .height(60.dp)
                            .placeholder(
                                true,
                                color = AppTheme.colors.outline.copy(alpha = 0.2f),
                                shape = RoundedCornerShape(AppTheme.spacing.corner),

                                )
                    )

                    Spacer(modifier = Modifier.size(AppTheme.spacing.medium))

                    Spacer(
                        modifier = Modifier
                            .fillMaxSize()
                            .height(60.dp)
                            .placeholder(
                                true,
                                color = AppTheme.colors.outline.copy(alpha = 0.2f),
                                shape = RoundedCornerShape(AppTheme.spacing.corner),

                                )
                    )

                    Spacer(modifier = Modifier.size(AppTheme.spacing.medium))

                    Spacer(
                        modifier = Modifier
                            .fillMaxSize()
                            .height(60.dp)
                            .placeholder(
                                true,
                                color = AppTheme.colors.outline.copy(alpha = 0.2f),
                                shape = RoundedCornerShape(AppTheme.spacing.corner),

                                )
                    )
                }
            }
        }
    }
}

/**
 * Draws the loaded footer. Its outer Box takes the caller's modifier, and the Row inside holds the
 * optional icon and the body text.
 */
@Composable
private fun FooterComponentLoaded(
    footerComponentModel: IconState.Loaded,
    modifier: Modifier,
    onClick: (icon: FooterIcon) -> Unit,
) {
    // Modifier order matters here. The first padding makes a margin outside the border. The border
    // is then drawn with rounded corners, clip rounds off the background drawn after it, and the
    // last padding insets the content from that edge.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.spacing.medium,
                end = AppTheme.spacing.medium,
                bottom = AppTheme.spacing.extraLarge
            )
            .border(
                width = AppTheme.spacing.small,
                color = Color.Gray,
                shape = RoundedCornerShape(AppTheme.spacing.corner)
            )
            .clip(RoundedCornerShape(AppTheme.spacing.corner))
            .background(
                color = AppTheme.colors.surface
            )
            .padding(
                horizontal = AppTheme.spacing.medium,
                vertical = AppTheme.spacing.large
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // This is built from a fresh Modifier, so the caller's layout and semantics stay on the
        // box only.
        Row(
            modifier = Modifier.padding(vertical = AppTheme.spacing.extraSmall),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon is nullable. Because the HtmlText call sits inside the same let block, a
            // null icon hides the body text as well as the icon.
            val icon = footerComponentModel.icon
            // The clickable modifier is passed through conditional with a condition that is false
            // when targetUrl equals FooterIcon.TargetUrl.Empty. A footer icon with an empty target
            // therefore does not get this click handler.
            icon?.let { footerIcon ->
                IconComponent(
                    icon = footerIcon.id,
                    hasBackground = false,
                    size = 32.dp,
                    paddingAll = AppTheme.spacing.extraSmall,
                    contentDescription = footerIcon.accessibilityLabel,
                    modifier = Modifier.conditional(
                        condition = footerIcon.targetUrl != FooterIcon.TargetUrl.Empty,
                        modifier = {
                            clickable {
                                // The whole FooterIcon is handed to the caller, which forwards it
                                // to viewModel.onFooterIconClick.
                                onClick.invoke(
                                    footerIcon
                                )
                            }
                        }
                    )

                )

                // The text starts from a fresh Modifier too, with a test tag for UI tests.
                HtmlText(
                    html = footerComponentModel.bodyText,
                    modifier = Modifier
                        .padding(horizontal = AppTheme.spacing.medium)
                        .testTag("footer_text"),
                    R.font.footer_text_font,
                    color = AppTheme.colors.onSurface,
                    linkColor = AppTheme.colors.onSurfaceVariant,
                )
            }
        }
    }
}
