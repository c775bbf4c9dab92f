package com.telrofen.welcome_sdk.ui.composables

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Shows [content] for [targetState], animating with [transitionSpec] when the state changes. */
@Composable
fun <S> AnimateContent(
    targetState: S,
    transitionSpec: AnimatedContentTransitionScope<S>.() -> ContentTransform,
    modifier: Modifier = Modifier,
    content: @Composable (S) -> Unit,
) {
    AnimatedContent(targetState = targetState, transitionSpec = transitionSpec, modifier = modifier, label = "steps") {
        content(it)
    }
}

/** The next step slides in from the end while the last one leaves to the start. */
fun <S> slideInSlideOut(durationMillis: Int = 300): AnimatedContentTransitionScope<S>.() -> ContentTransform = {
    slideInHorizontally(tween(durationMillis)) { it } togetherWith slideOutHorizontally(tween(durationMillis)) { -it }
}
