/*
 * Draws a themed button whose label shrinks to fit its width and which swaps the label for a
 * spinner while loading. IncodeButton passes its arguments to IncodeButtonBody inside
 * IncodeThemePreview. The body looks up a button style by name in IncodeTheme. It picks container,
 * text and border colors from the press, hover and focus state that one shared
 * MutableInteractionSource reports. AutoSizedButtonText measures the label at falling font sizes
 * before it draws it, and the merged button semantics announce the label once, adding a loading
 * state when needed.
 */
package com.telrofen.welcome_obf

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.foundation.shape.RoundedCornerShape

import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.views.composables.IncodeButtonStyleName

/**
 * Stroke width of the focus ring drawn outside the button.
 */
private val focusStrokeWidth = 2.dp
/**
 * Gap between the button edge and the inner edge of the focus ring.
 */
private val focusOffset = 1.dp
/**
 * Border width that replaces the style's own width while focused, for styles that define a border.
 */
private val focusedBorderWidth = 2.5.dp

/**
 * Starts from the style's font size, or 14sp if none is set, and measures the text in the box's
 * width and height. It cuts the size by 10% until the text no longer overflows or minFontSize is
 * reached, then draws it centered. With 16sp and the default minimum, the sizes tried are 16,
 * 14.4, 12.96, 11.66 and 10.5, and the result is at most 10. The modifier parameter goes to the
 * Text, not to the measuring box.
 */
@Composable
fun AutoSizedButtonText(
        text: String,
        style: TextStyle,
        modifier: Modifier = Modifier,
        minFontSize: TextUnit = 10.sp
) {
    val textMeasurer = rememberTextMeasurer()
    // "Get started" may wrap to two lines; "Continue" is held to one.
    val requestedLineCount = if (text.contains(' ')) 2 else 1

    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        val density = LocalDensity.current
        val maxWidthPx = with(density) { maxWidth.roundToPx() }
        // Unbounded height becomes Int.MAX_VALUE so that Constraints accepts it; then only width
        // and the line limit can cause overflow.
        val maxHeightPx =
                if (maxHeight.value.isInfinite()) Int.MAX_VALUE
                else with(density) { maxHeight.roundToPx() }

        var targetFontSize = if (style.fontSize.isUnspecified) 14.sp else style.fontSize

        // Shrink the font by 10% steps until the text fits or the minimum size is reached.
        if (maxWidthPx > 0) {
            // A style size already at or below minFontSize skips measuring and is used as is.
            while (targetFontSize > minFontSize) {
                val measuredLayout =
                        textMeasurer.measure(
                                text = text,
                                style = style.copy(fontSize = targetFontSize),
                                overflow = TextOverflow.Clip,
                                softWrap = true,
                                maxLines = requestedLineCount,
                                constraints = Constraints(maxWidth = maxWidthPx, maxHeight = maxHeightPx)
                        )
                // Overflow here means the text is wider or taller than the box or is cut at
                // maxLines.
                if (!measuredLayout.hasVisualOverflow) break
                // coerceAtLeast makes the last step land exactly on minFontSize, which ends the
                // loop because the size is no longer greater than the minimum.
                targetFontSize =
                        (targetFontSize.value * 0.90f).coerceAtLeast(minFontSize.value).sp
            }
        }

        // Draws nothing at zero width; Ellipsis is the fallback if even the minimum size does not
        // fit.
        if (maxWidth > 0.dp) {
            Text(
                    text = text,
                    modifier = modifier.fillMaxWidth(),
                    style = style.copy(fontSize = targetFontSize),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = requestedLineCount
            )
        }
    }
}

/**
 * Combines the named style with the current interaction state, loading and enabled flags, and
 * builds a Material3 Button holding either the spinner or the auto-sized label.
 */
@Composable
fun IncodeButtonBody(
        modifier: Modifier,
        onClick: () -> Unit,
        text: String,
        styleName: IncodeButtonStyleName,
        enabled: Boolean,
        loading: Boolean
) {
    // Shared by Button and the three collectors, so the pressed, hovered and focused states follow
    // this button's own input.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val isHovered by interactionSource.collectIsHoveredAsState()
    val isFocused by interactionSource.collectIsFocusedAsState()

    val buttonStyle = IncodeTheme.components.getButtonStyleRequired(styleName)

    // Styles without border width and color get the drawn focus ring; styles with a border get a
    // thicker border instead, so the two focus cues never both appear.
    val isFullFocusStyleSupported = buttonStyle.border.isWidthAndColorUnspecified
    // A NaN radius falls back to square corners.
    val radiusDp = buttonStyle.border.radius.let { if (it.value.isNaN()) 0.dp else it }
    val focusRingColor = buttonStyle.surface.default.toColor()

    // Pressed wins over hovered when both are true.
    val backgroundColor =
            when {
                isPressed -> buttonStyle.surface.pressed.toColor()
                isHovered -> buttonStyle.surface.hover.toColor()
                else -> buttonStyle.surface.default.toColor()
            }

    // Loading disables the Button, so the disabled container color is what shows; using the
    // default surface keeps it looking active while loading.
    val disabledBackgroundColor =
            if (loading) buttonStyle.surface.default.toColor()
            else buttonStyle.surface.disabled.toColor()

    val colors =
            ButtonDefaults.buttonColors(
                    containerColor = backgroundColor,
                    disabledContainerColor = disabledBackgroundColor
            )

    val baseTextStyle = IncodeTheme.typography.buttonDefault

    // The disabled text color applies only when disabled and not loading; the loading spinner uses
    // the same default color.
    val finalTextColor =
            when {
                (!enabled && !loading) -> buttonStyle.text.disabled.toColor()
                else -> buttonStyle.text.default.toColor()
            }

    val textStyle = baseTextStyle.copy(color = finalTextColor)

    // Both branches choose the same color and differ only in width. The result is null when the
    // style has no border, and then Button draws none.
    val finalBorderStroke =
            when {
                isFocused -> {
                    buttonStyle.border.takeUnless { it.isWidthAndColorUnspecified }?.let { borderStyle ->
                        val borderColor =
                                when {
                                    // Disabled or loading overrides the pressed and hover colors.
                                    !enabled || loading -> borderStyle.color.disabled.toColor()
                                    isPressed -> borderStyle.color.pressed.toColor()
                                    isHovered -> borderStyle.color.hover.toColor()
                                    else -> borderStyle.color.default.toColor()
                                }
                        BorderStroke(focusedBorderWidth, borderColor)
                    }
                }
                else -> {
                    buttonStyle.border.takeUnless { it.isWidthAndColorUnspecified }?.let { borderStyle ->
                        val borderColor =
                                when {
                                    !enabled || loading -> borderStyle.color.disabled.toColor()
                                    isPressed -> borderStyle.color.pressed.toColor()
                                    isHovered -> borderStyle.color.hover.toColor()
                                    else -> borderStyle.color.default.toColor()
                                }
                        BorderStroke(borderStyle.width, borderColor)
                    }
                }
            }

    // Read here because stringResource is composable and cannot run inside the semantics lambda.
    val loadingStateDescription = stringResource(R.string.onboard_sdk_btn_state_loading)

    val focusedBorderModifier =
            if (isFocused && isFullFocusStyleSupported) {
                // The content is drawn first, so the ring lies on top. At density 2, the stroke is
                // 4px and the offset is 2 + 2 = 4px, so the stroke's centerline is 4px outside
                // each edge. The corner radius grows by the same offset, so an 8dp radius (16px)
                // becomes 20px and the ring follows the button's curve.
                Modifier.drawWithContent {
                    drawContent()
                    val strokeW = focusStrokeWidth.toPx()
                    val offsetPx = focusOffset.toPx() + strokeW / 2f
                    val radiusPx = radiusDp.toPx()

                    drawRoundRect(
                            color = focusRingColor,
                            topLeft = Offset(-offsetPx, -offsetPx),
                            size = Size(size.width + (offsetPx * 2), size.height + (offsetPx * 2)),
                            cornerRadius = CornerRadius(radiusPx + offsetPx, radiusPx + offsetPx),
                            style = Stroke(strokeW)
                    )
                }
            } else {
                Modifier
            }

    // The Button is not clickable while loading, even when enabled is true.
    Button(
            onClick = onClick,
            interactionSource = interactionSource,
            enabled = enabled && !loading,
            shape = RoundedCornerShape(radiusDp),
            colors = colors,
            border = finalBorderStroke,
            modifier =
                    modifier.then(
                            Modifier.fillMaxWidth(0.9f)
                                    .height(56.dp)
                                    .semantics(mergeDescendants = true) {
                                        // The label is the content description for the whole
                                        // merged node; the role and the loading state are added
                                        // only while loading.
                                        contentDescription = text
                                        if (loading) {
                                            role = Role.Button
                                            stateDescription = loadingStateDescription
                                        }
                                    }
                                    .then(focusedBorderModifier)
                    )
    ) {
        // The spinner replaces the label entirely while loading.
        if (loading) {
            CircularProgressIndicator(
                    modifier =
                            Modifier.align(Alignment.CenterVertically)
                                    .size(32.dp)
                                    .semantics {
                                        // Hide the spinner from the a11y tree so only the container
                                        // with stateDescription (loading) is announced.
                                        invisibleToUser()
                                    },
                    color = finalTextColor,
                    trackColor = finalTextColor.copy(alpha = 0.3f)
            )
        } else {
            AutoSizedButtonText(
                    text = text,
                    style = textStyle,
                    modifier =
                            Modifier.semantics {
                                // Hidden so that the label, which is already the container's
                                // contentDescription, is not announced twice.
                                invisibleToUser()
                            }
            )
        }
    }
}

/**
 * Public entry point: the Primary style, enabled and not loading by default, with the body
 * composed inside IncodeThemePreview.
 */
@Composable
fun IncodeButton(
        modifier: Modifier = Modifier,
        onClick: () -> Unit,
        text: String,
        styleName: IncodeButtonStyleName = IncodeButtonStyleName.Primary,
        enabled: Boolean = true,
        loading: Boolean = false
) {
    IncodeThemePreview {
        IncodeButtonBody(
                modifier = modifier,
                onClick = onClick,
                text = text,
                styleName = styleName,
                enabled = enabled,
                loading = loading
        )
    }
}
