package app.overlay

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Composable that represents a loading indicator with animated dots.
 *
 * This function displays three animated dots that fade in and out in a sequence, creating
 * a loading effect. The animation is achieved using infinite transitions and keyframes.
 *
 * @param modifier The [Modifier] to be applied to the loading indicator.
 * @param dotSize The size of each dot in the loading indicator.
 * @param spacing The spacing between the dots in the loading indicator.
 */
@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier,
    dotSize: Dp = 6.dp,
    spacing: Dp = 2.dp
) {
    // One shared transition keeps the three staggered dots in phase with each other.
    val transition = rememberInfiniteTransition()
    // The dots start fading in at 0, 500 and 1000 ms and peak at 500, 1000 and 1500 ms. The result
    // is a left-to-right wave.
    val alpha1 = animateAlphaWithDelay(transition, 0)
    val alpha2 = animateAlphaWithDelay(transition, 500)
    val alpha3 = animateAlphaWithDelay(transition, 1000)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each dot reads its animated alpha, so it updates on every frame.
        Dot(dotSize, alpha1.value)
        Spacer(Modifier.width(spacing))
        Dot(dotSize, alpha2.value)
        Spacer(Modifier.width(spacing))
        Dot(dotSize, alpha3.value)
    }
}

/**
 * Animates the alpha value with a specified delay.
 *
 * This function uses an infinite transition to animate the alpha value of a dot with a specified delay.
 *
 * @param transition The infinite transition used for animation.
 * @param delayMillis The offset in milliseconds within each animation cycle at which the dot starts fading in.
 * @return The animated alpha value as a [androidx.compose.runtime.State].
 */
@Composable
fun animateAlphaWithDelay(transition: InfiniteTransition, delayMillis: Int) =
    transition.animateFloat(
        initialValue = 0.1f,
        targetValue = 0.1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                // Each dot uses a 2000 ms cycle and starts and ends at 0.1 alpha, so the loop
                // repeats without a jump. A delay of 1000 puts the last keyframe at exactly 2000,
                // so larger delays would fall outside the cycle.
                durationMillis = 2000
                // The dot rises linearly from 0.1 to 1 over 500 ms, then falls back over the next
                // 500 ms.
                0.1f at delayMillis with LinearEasing
                1f at delayMillis + 500 with LinearEasing
                0.1f at delayMillis + 1000
            }
        )
    )

/**
 * Composable that represents a single dot in the loading indicator.
 *
 * This function displays a dot with the specified [size] and [alpha], using a background color
 * and a circular shape.
 *
 * @param size The size of the dot.
 * @param alpha The alpha value of the dot.
 */
@Composable
private fun Dot(size: Dp, alpha: Float) {
    Spacer(
        modifier = Modifier
            .size(size)
            .alpha(alpha)
            .background(Color.Black, CircleShape)
    )
}
