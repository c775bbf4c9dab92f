/*
 * Shows an upload screen for a digital ID given as a PDF Uri, with an analyzing progress bar above
 * a framed document preview. When a Uri arrives, the body sends a StartPdfUpload event through
 * onEvent and renders the PDF to a bitmap held in local state. The caller supplies progress, and a
 * slow spring eases it before it reaches the linear indicator. The preview and a looping Lottie
 * laser sweep share one Box, so the laser is drawn over the preview.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.FixedScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.telrofen.welcome_obf.IncodeScreen
import com.telrofen.welcome_obf.IncodeLinearProgressIndicator
import com.telrofen.welcome_obf.IncodeThemePreview
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent
import com.telrofen.welcome_obf.PdfBitmapRenderer

/**
 * Every parameter has a default, so the screen can be called with no arguments. With a null uri no
 * upload event is sent, and with the default progress the bar stays at 0.
 */
@Composable
fun DigitalIdUploadScreen(
    onEvent: (InitIdCaptureUiEvent) -> Unit = {},
    onBackClick: (() -> Unit)? = null,
    uri: Uri? = null,
    progress: Float = 0f,
) {
    IncodeThemePreview {
        DigitalIdUploadScreenBody(onEvent, onBackClick, uri, progress)
    }
}

@Composable
private fun DigitalIdUploadScreenBody(
    onEvent: (InitIdCaptureUiEvent) -> Unit,
    onBackClick: (() -> Unit)?,
    uri: Uri?,
    progress: Float = 0f,
) {
    // The context is read here during composition because the LaunchedEffect coroutine below
    // cannot read composition locals itself.
    val context = LocalContext.current
    var bitmap by remember { mutableStateOf<Bitmap?>(null) }

    // The effect is keyed on uri, so it restarts whenever the Uri changes and cancels any
    // unfinished render for the old one. A null uri does nothing. The event is sent before
    // rendering so the upload does not wait for the bitmap.
    LaunchedEffect(uri) {
        uri?.let {
            onEvent(InitIdCaptureUiEvent.StartPdfUpload(it))
            bitmap = PdfBitmapRenderer.render(context, it)
        }
    }

    IncodeScreen(
        modifier = Modifier.background(
            IncodeTheme.colorScheme.surfaceNeutralLight
        ),
        title = stringResource(
            R.string.onboard_sdk_digital_id_upload_pane_title
        ),
        onBackClick = onBackClick,
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // This full-size Box centers the wrapped column both ways. The outer column's Top
                // arrangement therefore has no visible effect on its single child.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier.wrapContentSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        AnalyzingProgress(progress)

                        Spacer(modifier = Modifier.height(40.dp))

                        // The Box takes the size of its larger child, the laser at about 218 by
                        // 319 dp. The 164 by 240 dp preview is centered inside it, so the sweep
                        // overhangs the preview on every side.
                        Box(
                            modifier = Modifier.wrapContentSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            // Clipping comes before the border so the preview's corners are
                            // rounded and the 4 dp border follows the same 8 dp shape.
                            PdfPreviewWithFallback(
                                uri = uri,
                                modifier = Modifier
                                    .size(164.dp, 240.dp)
                                    .clip(RoundedCornerShape(8.dp))
                                    .border(
                                        width = 4.dp,
                                        color = IncodeTheme.colorScheme.borderStatusPositiveStatic,
                                        shape = RoundedCornerShape(8.dp)
                                    )
                            )

                            AnimateLaserOverDigitalId(
                                modifier = Modifier.align(Alignment.Center)
                            )
                        }

                        Spacer(modifier = Modifier.height(40.dp))
                    }
                }
            }

        }
    )
}

@Composable
private fun AnalyzingProgress(
    progress: Float
) {
    // endValue starts at 0 and is set only after the first composition. A screen opened at 0.5
    // therefore animates up from 0 instead of jumping straight to 0.5.
    var endValue by remember { mutableFloatStateOf(0f) }
    // With no bounce and very low stiffness, each new target is approached smoothly from the
    // current animated value, so the bar never overshoots.
    val displayProgress by animateFloatAsState(
        targetValue = endValue,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioNoBouncy,
            stiffness = Spring.StiffnessVeryLow
        ),
        label = ""
    )

    LaunchedEffect(progress) {
        endValue = progress
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The progress is passed as a lambda, so displayProgress is read when the indicator calls
        // it rather than at this call site.
        IncodeLinearProgressIndicator(
            progress = { displayProgress }
        )

        Text(
            stringResource(
                R.string.onboard_sdk_id_capture_analyzing
            ),
            modifier = Modifier
                .padding(top = 28.dp)
                .fillMaxWidth(),
            style = IncodeTheme.typography.h2,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The default width and height match the preview's size. The scale factor enlarges the area to 164
 * × 1.33 = 218.12 dp by 240 × 1.33 = 319.2 dp.
 */
@Composable
private fun AnimateLaserOverDigitalId(
    modifier: Modifier = Modifier,
    width: Dp = 164.dp,
    height: Dp = 240.dp,
    scaleFactor: Float = 1.33f
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(
        R.raw.onboard_sdk_id_capture_laser_id_vertical
    ))

    // Progress advances only once the composition has loaded, and it loops for as long as this
    // composable stays on screen.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = true,
        iterations = LottieConstants.IterateForever
    )

    // laserScale starts at 1 and is updated only after layout, so the first frame draws the
    // animation unscaled.
    var laserScale by remember { mutableFloatStateOf(1f) }

    // Scale the animation so its composition width matches the laid-out width.
    val laserModifier = modifier
        .size(
            width = width * scaleFactor,
            height = height * scaleFactor
        )
        .onGloballyPositioned {
            // While the composition is still loading it is null, so the measured width is used
            // instead. That gives a scale of exactly 1.
            val laserWidth = composition?.bounds?.width()?.toFloat() ?: it.size.width.toFloat()
            // This check skips a zero width and leaves the previous scale in place. For example, a
            // 600 px node and 400 px composition bounds give a scale of 1.5.
            if (laserWidth > 0) {
                laserScale = it.size.width / laserWidth
            }
        }

    // FixedScale applies laserScale on both axes around the center, so the animation keeps its
    // aspect ratio inside the enlarged area.
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = laserModifier,
        alignment = Alignment.Center,
        contentScale = FixedScale(laserScale)
    )
}
