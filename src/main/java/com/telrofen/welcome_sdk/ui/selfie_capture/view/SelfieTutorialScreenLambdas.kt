/*
 * Holds composable lambdas as static fields for the selfie tutorial. The first fits the selfie
 * Lottie animation into its container. The other four are identical: each renders
 * SelfieTutorialScreen from SelfieTutorialUiState.map(false), with two empty callbacks and true as
 * the last argument.
 */
package com.telrofen.welcome_sdk.ui.selfie_capture.view

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.telrofen.welcome_sdk.ui.common.IncodeAnimation
import com.telrofen.welcome_sdk.ui.common.IncodeLottieAnimation
import com.telrofen.welcome_sdk.ui.selfie_capture.state.SelfieTutorialUiState

internal object SelfieTutorialScreenLambdas {
    /**
     * The lambda runs in BoxWithConstraintsScope, so maxWidth and maxHeight are known. Taking the
     * smaller of the two keeps the animation square and inside both bounds; for example, a 360 by
     * 200 dp box gives a 200 dp animation.
     */
    @JvmField
    val lambda1: @Composable BoxWithConstraintsScope.() -> Unit = {
        val animationSize = minOf(maxWidth, maxHeight)
        IncodeLottieAnimation(IncodeAnimation.SELFIE, Modifier.size(animationSize))
    }

    /**
     * The four lambdas from here down are identical, so a change to the sample tutorial state must
     * be repeated in each of them to keep them matching.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        SelfieTutorialScreen(SelfieTutorialUiState.map(false), {}, {}, true)
    }

    @JvmField
    val lambda3: @Composable () -> Unit = {
        SelfieTutorialScreen(SelfieTutorialUiState.map(false), {}, {}, true)
    }

    @JvmField
    val lambda4: @Composable () -> Unit = {
        SelfieTutorialScreen(SelfieTutorialUiState.map(false), {}, {}, true)
    }

    @JvmField
    val lambda5: @Composable () -> Unit = {
        SelfieTutorialScreen(SelfieTutorialUiState.map(false), {}, {}, true)
    }
}
