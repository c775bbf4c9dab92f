/*
 * Hosts an Android View inside a Compose bottom sheet, with an optional toolbar above it.
 * BottomSheetContent collects the view model's flows, moves callerView into a remembered
 * ModalTouchInterceptLayout and hands that layout to AndroidView; ViewDisposer takes the view out
 * again when the effect ends. BottomSheetToolbar lays out a title and up to two actions from those
 * values, and ToolbarActionSlot draws one action as text, a close icon or a custom view. A dismiss
 * event from the view model calls onDismiss, and the first touch of each gesture on the toolbar
 * calls dismissSession on VelbeVo.
 */
package com.cylanix.core.libs.velbevo.composables

import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.cylanix.core.libs.velbevo.BottomSheetContentViewModel
import com.cylanix.core.libs.velbevo.VelbeVo
import com.cylanix.core.libs.velbevo.VelbeVoStrings as ModalStrings
import com.cylanix.core.libs.velbevo.contract.ModalTitleAlignment
import com.cylanix.formation.compose.components.icon.FDIconSize

import icon.AppIcon
import icons.IconResources
import app.modal.ModalAction
import app.modal.ActionTextStyle
import androidx.compose.ui.text.TextStyle as AppTextStyle
import text.AppText
import theme.AppTheme
import action.runner.ActionRunner.invokeAction as handleActionClick
import action.runner.ModalHeaderStyles
import action.runner.ModalToolbarStyles as ToolbarDefaults
import theme.LocalShapes

@Composable
fun BottomSheetContent(
    viewModel: BottomSheetContentViewModel,
    callerView: View,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    wrapContentSize: Boolean = false,
    includeSystemNavigationBarInset: Boolean = false
) {
    // Each value is read from the flow it is bound to here and passed on to the toolbar under this
    // local name.
    val title by viewModel.textState.collectAsState()
    val primaryAction by viewModel.titleState.collectAsState()
    val secondaryAction by viewModel.primaryActionState.collectAsState()
    val showToolbar by viewModel.fullScreenState.collectAsState()
    val titleAlignment by viewModel.subtitleState.collectAsState()
    // The cast is unchecked at compile time, so a non-null value of another type in iconState
    // throws ClassCastException at composition.
    val textStyle = viewModel.iconState.collectAsState().value as ActionTextStyle?
    val isExpanded by viewModel.loadingState.collectAsState()
    val showDivider by viewModel.footerState.collectAsState()

    val context = LocalContext.current

    // Keyed on context, so the same container instance survives recomposition and the AndroidView
    // factory below always receives the view that callerView was added to.
    val container = remember(context) {
        ModalTouchInterceptLayout(context)
    }

    // Moves the caller's view into the container and takes it out again when the effect leaves.
    DisposableEffect(container, callerView, wrapContentSize) {
        // A View can have only one parent, and addView throws IllegalStateException if callerView
        // is still attached elsewhere, so it is detached first.
        callerView.parent?.let { parent ->
            (parent as? ViewGroup)?.removeView(callerView)
        }
        // Because wrapContentSize is an effect key, toggling it disposes the old effect (removing
        // the view) and re-adds the view with the new height parameter.
        container.addView(
            callerView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                if (wrapContentSize) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // Returning this result makes Compose call its dispose when the keys change or the effect
        // leaves composition.
        ViewDisposer(container, callerView)
    }

    // Keyed on viewModel, so collection restarts for a new view model and is cancelled when this
    // composable leaves; every emitted event calls onDismiss once.
    LaunchedEffect(viewModel) {
        viewModel.dismissEvents.collect {
            onDismiss.invoke()
        }
    }

    // wrapContentSize true: full width and only as tall as the content; false: fill all space
    // offered by the parent.
    val baseModifier = if (wrapContentSize) {
        modifier
            .fillMaxWidth()
            .wrapContentHeight()
    } else {
        modifier.fillMaxSize()
    }

    Column(
        modifier = baseModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The toolbar is drawn only while fullScreenState holds true.
        if (showToolbar) {
            BottomSheetToolbar(
                title = title,
                primaryAction = primaryAction,
                secondaryAction = secondaryAction,
                isFullScreen = viewModel.isDismissible(),
                insetsPadding = includeSystemNavigationBarInset,
                modifier = Modifier.fillMaxWidth()
                    .pointerInput(Unit) {
                        // Every tap on the toolbar is reported to the modal presenter.
                        awaitEachGesture {
                            // requireUnconsumed = false lets the down be seen even when an action
                            // button below has consumed it, and awaitFirstDown does not consume
                            // it, so button clicks still work and also reach the next line.
                            awaitFirstDown(requireUnconsumed = false)
                            VelbeVo.instance.dismissSession()
                        }
                    },
                titleAlignment = titleAlignment,
                textStyle = textStyle,
                isExpanded = isExpanded,
                showDivider = showDivider
            )
        }

        // The factory runs once per AndroidView node and returns the remembered container, so the
        // caller's view is shown without being recreated.
        AndroidView(
            factory = { container },
            modifier = if (wrapContentSize) {
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            } else {
                // weight(1f) gives the view all height left in the Column after the toolbar; in
                // wrap mode it takes only its content's height instead.
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
            }
        )
    }
}

/**
 * Minimum height of the toolbar row; custom-view actions also use it as their fixed height.
 */
private val toolbarHeight = 56.dp
/**
 * Minimum width and height of a clickable action, and the fixed width of a custom-view action.
 */
private val actionSize = 40.dp

@Composable
fun BottomSheetToolbar(
    title: String,
    primaryAction: ModalAction?,
    secondaryAction: ModalAction?,
    isFullScreen: Boolean,
    insetsPadding: Boolean,
    modifier: Modifier = Modifier,
    titleAlignment: ModalTitleAlignment? = null,
    textStyle: ActionTextStyle? = null,
    isExpanded: Boolean = false,
    showDivider: Boolean? = null,
) {
    val colors = ToolbarDefaults.toolbarColors(
        isFullScreen,
        isExpanded,
    )
    val resolvedTitleAlignment = ToolbarDefaults.resolveAlignment(
        titleAlignment,
        ModalTitleAlignment.CENTER,
    )
    val shouldShowDivider = ToolbarDefaults.resolveFlag(
        isFullScreen,
        isExpanded,
        showDivider,
    )

    // The safe call means a null result leaves resolvedTextStyle null, in which case text actions
    // fall back to labelMedium.
    val resolvedTextStyle = ModalHeaderStyles.textStyle(
        textStyle,
        LocalShapes.current,
    )?.textStyle
    // Applied after background and before heightIn, so the colour also fills the inset area and
    // the 56dp minimum is measured inside it; with a 24dp navigation bar the box is at least 80dp
    // tall.
    val insets = if (insetsPadding) {
        Modifier.navigationBarsPadding()
    } else {
        Modifier
    }
    Column(
        modifier = modifier
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.background)
                .then(insets)
                .heightIn(min = toolbarHeight)
        ) {
            // LEADING places the primary action and title in one Row, so the title starts right
            // after the action; CENTER aligns the title on the full box width, independent of the
            // action's width.
            when (resolvedTitleAlignment) {
                ModalTitleAlignment.LEADING -> {
                    Row(
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = AppTheme.dimensions.spacingMedium),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        ToolbarActionSlot(
                            action = primaryAction,
                            color = colors.action,
                            textStyle = resolvedTextStyle,
                        )
                        AppText(
                            text = title,
                            style = AppTheme.typography.headingSmall,
                            color = colors.title,
                            textAlign = TextAlign.Start,
                            modifier = Modifier
                                .padding(horizontal = AppTheme.dimensions.spacingMedium)
                        )
                    }
                }
                ModalTitleAlignment.CENTER -> {
                    ToolbarActionSlot(
                        action = primaryAction,
                        color = colors.action,
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = AppTheme.dimensions.spacingMedium),
                        textStyle = resolvedTextStyle,
                    )

                    AppText(
                        text = title,
                        style = AppTheme.typography.headingSmall,
                        color = colors.title,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(horizontal = AppTheme.dimensions.spacingMedium)
                    )
                }
            }

            // The secondary action is placed at the end for either alignment.
            ToolbarActionSlot(
                action = secondaryAction,
                color = colors.action,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = AppTheme.dimensions.spacingMedium),
                textStyle = resolvedTextStyle,
            )
        }

        // The test tag lets UI tests check for the divider's presence.
        if (shouldShowDivider) {
            Box(
                modifier = Modifier
                    .testTag("bottom_sheet_toolbar_divider")
                    .fillMaxWidth()
                    .height(AppTheme.dimensions.borderThin)
                    .background(AppTheme.colors.divider)
            )
        }
    }
}

@Composable
private fun ToolbarActionSlot(
    action: ModalAction?,
    color: Color,
    modifier: Modifier = Modifier,
    textStyle: AppTextStyle? = null,
) {
    // A null action draws nothing and takes no space.
    val currentAction = action ?: return

    // Added after the caller's modifier, so alignment and padding apply first and the 40dp minimum
    // and click area wrap the content; each click is passed to ActionRunner.invokeAction.
    val clickableModifier = Modifier
        .defaultMinSize(actionSize, actionSize)
        .clickable {
            handleActionClick(currentAction)
        }

    when (currentAction) {
        is ModalAction.Text -> {
            val resolvedTextStyle = textStyle ?: AppTheme.typography.labelMedium
            Box(
                modifier = modifier.then(clickableModifier),
                contentAlignment = Alignment.Center
            ) {
                AppText(
                    text = currentAction.text,
                    color = color,
                    modifier = Modifier
                        .padding(horizontal = AppTheme.dimensions.spacingMedium),
                    style = resolvedTextStyle
                )
            }
        }
        is ModalAction.CloseIcon -> {
            Box(
                modifier = modifier.then(clickableModifier),
                contentAlignment = Alignment.Center
            ) {
                AppIcon(
                    painter = painterResource(
                        id = IconResources.close,
                    ),
                    contentDescription = stringResource(
                        id = ModalStrings.velbeVoStringTitle,
                    ),
                    tintColor = color,
                    iconSize = FDIconSize.Medium
                )
            }
        }
        is ModalAction.CustomView -> {
            // Custom views get no clickable modifier, so they handle their own input; the box is
            // fixed at 40dp wide by 56dp tall.
            AndroidView(
                modifier = modifier
                    .size(width = actionSize, height = toolbarHeight),
                factory = { ctx ->
                    currentAction.getView.invoke(
                        ctx
                    ) as View
                }
            )
        }
    }
}
