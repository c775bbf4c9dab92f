/*
 * Renders the tutorial step shown before an identity document capture, with one layout for digital
 * IDs and another for ID cards and passports. CaptureTutorialScreen wraps the body in
 * IncodeThemePreview. The body places content inside IncodeScreen with a title, back callback and
 * progress flag, then branches on IdType. Both layouts end with a button whose only action is to
 * send InitIdCaptureUiEvent.ContinueFromTutorial through onEvent, so the caller decides what
 * happens next. Weighted spacers share the leftover height among the text, artwork and button
 * groups.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_obf.IncodeScreen
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.R.drawable
import com.telrofen.welcome_sdk.R.string
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.modules.IdScan.IdType
import com.telrofen.welcome_sdk.ui.common.IncodeAnimation
import com.telrofen.welcome_sdk.ui.common.IncodeLottieAnimation
import com.telrofen.welcome_sdk.ui.composables.rememberThemedVectorPainter
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent

/**
 * Every parameter has a default, so this can be called with no arguments. In that case showLoader
 * is true, so progress is shown unless the caller passes false, and clicks go to a no-op handler.
 */
@Composable
internal fun CaptureTutorialScreen(
    onEvent: (InitIdCaptureUiEvent) -> Unit = {},
    onBack: (() -> Unit)? = null,
    type: IdType = IdType.ID,
    showLoader: Boolean = true,
    backSide: Boolean = false,
) {
    IncodeThemePreview {
        CaptureTutorialScreenBody(
            onEvent = onEvent,
            onBack = onBack,
            type = type,
            showLoader = showLoader,
            backSide = backSide
        )
    }
}

@Composable
private fun CaptureTutorialScreenBody(
    onEvent: (InitIdCaptureUiEvent) -> Unit,
    onBack: (() -> Unit)?,
    type: IdType,
    showLoader: Boolean,
    backSide: Boolean = false,
) {
    // onBack is passed on unchanged, including null, and showProgress follows showLoader directly.
    IncodeScreen(
        title = stringResource(string.onboard_sdk_id_capture_tutorial_pane_title),
        onBackClick = onBack,
        showHeader = true,
        showProgress = showLoader,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only DIGITAL_ID takes the digital layout; every other IdType, including ID, gets the
            // standard one. backSide is not passed to the digital layout, so it has no effect
            // there.
            if (type == IdType.DIGITAL_ID) {
                CaptureDigitalIdTutorialContent(onEvent)
            } else {
                CaptureStandardTutorialContent(onEvent, type, backSide)
            }
        }

    }
}

@Composable
private fun ColumnScope.CaptureDigitalIdTutorialContent(
    onEvent: (InitIdCaptureUiEvent) -> Unit,
) {
    // This layout has three weight(1f) spacers that split the leftover column height equally. For
    // example, 300dp left over gives 100dp to each.
    Spacer(Modifier.weight(1f))

    Text(
        text = stringResource(string.onboard_sdk_id_capture_intro_title_digital_id),
        textAlign = TextAlign.Center,
        style = IncodeTheme.typography.h2
    )
    Text(
        text = stringResource(string.onboard_sdk_id_capture_intro_subtitle_digital_id),
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 4.dp),
        textAlign = TextAlign.Center,
        style = IncodeTheme.typography.h5Secondary
    )
    Spacer(Modifier.weight(1f))
    
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
    ) {
        // With a null contentDescription, screen readers skip the image. The 60dp top and bottom
        // padding keeps the artwork away from the text and the button.
        Image(
            painter = rememberThemedVectorPainter(
                resId = drawable.onboard_sdk_id_capture_tutorial_digital_id
            ),
            contentDescription = null,
            modifier = Modifier
                .wrapContentWidth()
                .padding(top = 60.dp, bottom = 60.dp)
                .align(Alignment.Center),
            contentScale = ContentScale.FillHeight
        )
    }

    Spacer(Modifier.weight(1f))

    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(38.dp))
        // mergeDescendants makes accessibility services read the button and its label as one node.
        IncodeButton(
            onClick = {
                onEvent(InitIdCaptureUiEvent.ContinueFromTutorial)
            },
            modifier = Modifier
                .padding(bottom = 16.dp)
                .semantics(mergeDescendants = true) { },
            text = stringResource(string.onboard_sdk_id_capture_upload_pdf),
        )
    }
}

@Composable
private fun ColumnScope.CaptureStandardTutorialContent(
    onEvent: (InitIdCaptureUiEvent) -> Unit,
    type: IdType,
    backSide: Boolean = false,
) {
    // The weights here are 0.7 for this spacer, 1 for the later spacers and 1 for the animation
    // Box. Leftover height is split in that ratio, so the header gap is slightly smaller than the
    // others.
    Spacer(Modifier.weight(0.7f))

    Text(
        text = stringResource(
            when {
                // backSide is checked first, so the back-side title wins for any type. A passport
                // with backSide true shows the back-side title, but the subtitle below still
                // follows the type alone.
                backSide -> string.onboard_sdk_id_capture_back_side_tutorial_title
                type == IdType.ID -> string.onboard_sdk_id_capture_tutorial_title
                else -> string.onboard_sdk_id_capture_intro_title_passport
            }
        ),
        textAlign = TextAlign.Center,
        style = IncodeTheme.typography.h2
    )
    Text(
        text = stringResource(
            when(type) {
                // The subtitle ignores backSide, so the back side of an ID repeats the front-side
                // ID subtitle.
                IdType.ID -> string.onboard_sdk_id_capture_tutorial_subtitle
                else -> string.onboard_sdk_id_capture_intro_subtitle_passport
            }
        ),
        modifier = Modifier.padding(top = 4.dp),
        textAlign = TextAlign.Center,
        style = IncodeTheme.typography.h5Secondary
    )
    Spacer(Modifier.weight(1f))
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .aspectRatio(1f)
    ) {
        // The branches follow the title's order. backSide picks the back animation, ID picks the
        // front animation, and any other type gets the passport animation.
        IncodeLottieAnimation(
            animation = when {
                backSide -> IncodeAnimation.ID_SCAN_TUTORIAL_BACK
                type == IdType.ID -> IncodeAnimation.ID_SCAN_TUTORIAL
                else -> IncodeAnimation.ID_CAPTURE_TUTORIAL_PASSPORT
            },
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentWidth()
                .align(Alignment.Center),
            contentScale = ContentScale.FillHeight
        )
    }
    Spacer(Modifier.weight(1f))

    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
            Text(
                text = stringResource(string.onboard_sdk_id_capture_tutorial_hint),
                textAlign = TextAlign.Center,
                style = IncodeTheme.typography.h5Secondary
            )
        // The 38dp top padding separates the hint from the button. The click sends the same event
        // as the digital layout, so the caller cannot tell which layout it came from.
        IncodeButton(
            onClick = {
                onEvent(InitIdCaptureUiEvent.ContinueFromTutorial)
            },
            modifier = Modifier
                .padding(top = 38.dp, bottom = 16.dp)
                .semantics(mergeDescendants = true) { },
            text = stringResource(string.onboard_sdk_id_capture_lets_scan),
        )
    }
}
