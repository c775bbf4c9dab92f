package transitions

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally

/** The chat screens' transitions: screens slide in from the end and out to it; content fades in. */
object NavTransitions {
    private const val DURATION = 300

    /** A screen slides in over [width] pixels from the trailing edge. */
    fun enter(width: Int): EnterTransition =
        slideInHorizontally(tween(DURATION)) { width } + fadeIn(tween(DURATION))

    /** A screen slides out over [width] pixels to the trailing edge. */
    fun exit(width: Int): ExitTransition =
        slideOutHorizontally(tween(DURATION)) { width } + fadeOut(tween(DURATION))

    /** Content fades in over [transitionDuration] ms after [delay] ms. */
    fun enterTransition(transitionDuration: Int, delay: Int): EnterTransition =
        fadeIn(tween(durationMillis = transitionDuration, delayMillis = delay))
}
