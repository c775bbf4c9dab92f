/*
 * Shows a loading spinner and a centred processing screen in Compose. CircularProgressAnimated
 * resolves a raw Lottie resource by name and loops it at the animation's own size. When no name is
 * given, the name does not resolve, or the composition has not loaded, it draws
 * ProgrammaticCircularProgress instead: a canvas ring with a rotating quarter arc.
 * ProcessingScreen puts that spinner inside IncodeScreen, with an optional title and subtitle
 * below it. Colours and text styles come from IncodeTheme.
 */
package com.telrofen.welcome_obf

import androidx.annotation.StringRes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.common.pxToDp

internal object IncodeViews {

    @Composable
    private fun ProgrammaticCircularProgress(
        modifier: Modifier = Modifier
    ) {
        // The same stroke width sets the ring's thickness and, through halfStroke, how far the
        // ring and arc are inset, so the stroke stays inside the 50dp box.
        val strokeWidth = 8.dp
        val animationDuration = 2250 // 2.25 seconds
        val infiniteTransition = rememberInfiniteTransition(label = "progress")

        // Runs linearly from 0 to 360 every 2250 ms, so the arc turns at constant speed.
        // Restarting from 360 back to 0 causes no visible jump, because both angles point the same
        // way.
        val startAngle by infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = animationDuration, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            ),
            label = "startAngle"
        )

        Box(
            modifier = modifier.size(50.dp)
        ) {
            // These are read during composition and captured as plain values, because the Canvas
            // draw block is not a composable context.
            val secondarySurface = IncodeTheme.colorScheme.spinnerSurfaceSecondary
            val primarySurface = IncodeTheme.colorScheme.spinnerSurfacePrimary
            Canvas(modifier = Modifier.fillMaxSize()) {
                val strokeWidthPx = strokeWidth.toPx()
                // The ring's stroke is centred at radius - halfStroke, so its outer edge meets the
                // box edge. For example, in a 50dp box with an 8dp stroke, the stroke is centred
                // at 21dp and its outer edge reaches 25dp.
                val radius = size.minDimension / 2f
                val halfStroke = strokeWidthPx / 2f
                // The arc's oval is inset by halfStroke on every side, so it lines up with the
                // ring. Its start is startAngle - 90 because Compose measures 0° at three o'clock,
                // so at startAngle 0 the arc begins at twelve o'clock.
                val circleCenter = Offset(size.width / 2f, size.height / 2f)

                // background ring
                drawCircle(
                    color = secondarySurface,
                    radius = radius - halfStroke,
                    center = circleCenter,
                    style = Stroke(width = strokeWidthPx)
                )

                // rotating quarter arc
                drawArc(
                    color = primarySurface,
                    startAngle = startAngle - 90f,
                    sweepAngle = 90f,
                    useCenter = false,
                    topLeft = Offset(halfStroke, halfStroke),
                    size = Size(size.width - strokeWidthPx, size.height - strokeWidthPx),
                    style = Stroke(width = strokeWidthPx, cap = StrokeCap.Round)
                )
            }
        }
    }

    @Composable
    fun CircularProgressAnimated(modifier: Modifier = Modifier, rawName: String? = null) {
        val context = LocalContext.current

        // getIdentifier returns 0 when no matching raw resource exists. takeIf turns that 0 into
        // null, so rawId is null both when there is no name and when the lookup fails.
        val rawId = rawName?.let { name ->
            val id = context.resources.getIdentifier(name, "raw", context.packageName)
            id.takeIf { it != 0 }
        }
        // This call runs on every composition, even when rawId is null. The composition is null
        // until loading finishes, and the rawId == null check below decides which spinner is
        // shown.
        val composition by rememberLottieComposition(
            LottieCompositionSpec.RawRes(rawId ?: 0)
        )

        // The drawn spinner is also shown while the Lottie file is still loading, so the view can
        // switch from one spinner to the other.
        if (rawId == null || composition == null) {
            ProgrammaticCircularProgress(modifier)
        } else {
            val animationBounds = composition?.bounds
            val density = LocalDensity.current
            // Lottie bounds are in pixels and are converted to dp here; at density 3, a width of
            // 150px becomes 50dp. The 50dp fallback matches the size of the drawn spinner.
            val animationWidth = animationBounds?.width()?.let { with(density) { it.toDp() } } ?: 50.dp
            val animationHeight = animationBounds?.height()?.let { with(density) { it.toDp() } } ?: 50.dp

            LottieAnimation(
                composition = composition,
                modifier = modifier.size(width = animationWidth, height = animationHeight),
                iterations = LottieConstants.IterateForever
            )
        }
    }

    /**
     * The default rawName looks up that raw resource. Passing null always shows the drawn spinner.
     */
    @Composable
    fun ProcessingScreen(
        @StringRes title: Int? = null,
        @StringRes subtitle: Int? = null,
        rawName: String? = "onboard_sdk_lottie_processing_animation"
    ) {
        IncodeScreen {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressAnimated(rawName = rawName)

                // When title or subtitle is null, its Text is skipped. The title sits 16dp below
                // the spinner and the subtitle 12dp below the element above it.
                title?.let {
                    Text(
                        text = stringResource(title),
                        modifier = Modifier.padding(top = 16.dp),
                        color = IncodeTheme.colorScheme.spinnerTextTitle,
                        style = IncodeTheme.typography.h2,
                        textAlign = TextAlign.Center,
                    )
                }
                subtitle?.let {
                    Text(
                        text = stringResource(subtitle),
                        modifier = Modifier.padding(top = 12.dp),
                        color = IncodeTheme.colorScheme.spinnerTextSubtitle,
                        style = IncodeTheme.typography.h5Secondary,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
