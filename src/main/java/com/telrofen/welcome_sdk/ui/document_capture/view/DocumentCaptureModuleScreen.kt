/*
 * Shows the document capture flow as one composable that follows the view model's state and swaps
 * in one sub-screen per step. The state is collected with lifecycle awareness. A transition on the
 * step drives a cross-fade AnimatedContent inside a SharedTransitionLayout, and both animation
 * scopes are passed down through composition locals so sub-screens can share elements across
 * steps. The header title comes from titleResourceFor, and every sub-screen reports user actions
 * through a single remembered callback that forwards to viewModel.onEvent.
 */
package com.telrofen.welcome_sdk.ui.document_capture.view

import android.os.Build
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.telrofen.welcome_obf.IncodeScreen
import com.telrofen.welcome_sdk.DisplayMode
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.document_capture.event.DocumentCaptureUiEvent
import com.telrofen.welcome_sdk.ui.document_capture.viewmodel.DocumentCaptureViewModel
import com.telrofen.welcome_sdk.ui.permission_onboarding.view.PermissionOnboardingEntryPoint
import com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel.PermissionViewModel

/**
 * onBack is passed straight to IncodeScreen as onBackClick and may be null. The permission view
 * model is used only while the step is PermissionOnboarding.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun DocumentCaptureModuleScreen(
    viewModel: DocumentCaptureViewModel,
    permissionModel: PermissionViewModel,
    onBack: (() -> Unit)?
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // updates sent while the screen is in the background arrive when it is started again.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Remembered per viewModel so the lambda keeps the same identity across recompositions, and
    // children that receive onEvent do not see a new parameter every time the state changes.
    val onEvent = remember(viewModel) { { event: DocumentCaptureUiEvent -> viewModel.onEvent(event) } }
    val step = state.step
    // While animating, transition.currentState lags behind the target. For example, when moving
    // from Capture to ReviewPhoto, currentState stays Capture until the fade finishes.
    val transition = updateTransition(targetState = step, label = "DocumentCaptureStep")
    // The capture step uses the dark theme, also while the transition still shows it.
    val isCaptureStep = step == DocumentCaptureViewModel.Step.Capture || transition.currentState == DocumentCaptureViewModel.Step.Capture
    // Outside the capture step no display mode is forced, and null is passed to the theme.
    val displayMode = if (isCaptureStep) {
        DisplayMode.DARK
    } else {
        null
    }

    // The title follows the target step, not the transition's current state, so the header text
    // changes at once while the content is still fading.
    val screenTitle = stringResource(titleResourceFor(step, state.errorVariant))

    IncodeTheme.IncodeComposeTheme(forcedDisplayMode = displayMode) {
        // The scope of this layout is what sub-screens receive through
        // LocalDocCaptureSharedTransitionScope.
        SharedTransitionLayout(modifier = Modifier.fillMaxSize()) {

            IncodeScreen(
                title = screenTitle,
                onBackClick = onBack,
                showHeader = state.showHeader,
            ) {
                // The outgoing step fades out over 120 ms, and the incoming one waits 120 ms
                // before fading in over 180 ms, so the two never show at once and a change takes
                // 300 ms in all. contentKey = { it } gives each step its own content slot.
                transition.AnimatedContent(
                    transitionSpec = {
                        fadeIn(
                            animationSpec = tween(
                                durationMillis = 180,
                                delayMillis = 120
                            ),
                            initialAlpha = 0f
                        ) togetherWith fadeOut(
                            animationSpec = tween(durationMillis = 120),
                            targetAlpha = 0f
                        )
                    },
                    contentKey = { it }
                ) { targetStep ->
                    CompositionLocalProvider(
                        LocalDocCaptureSharedTransitionScope provides this@SharedTransitionLayout,
                        LocalDocCaptureAnimatedVisibilityScope provides this@AnimatedContent,
                    ) {
                        // targetStep is the step this slot was created for, so an outgoing screen
                        // keeps its layout while it fades. It still reads the latest state fields,
                        // though, not the ones it had when it was shown.
                        when (targetStep) {
                            DocumentCaptureViewModel.Step.ChooseSource -> ChooseSourceScreen(
                                sources = state.documentSources,
                                isSkipAllowed = state.isSkipAllowed,
                                showBottomSheet = state.isSourceSheetVisible,
                                onEvent = onEvent,
                            )
                            DocumentCaptureViewModel.Step.PermissionOnboarding -> {
                                // Keyed on onEvent, which is itself stable per viewModel, so the
                                // callback keeps the same identity for the permission entry point.
                                val onPermissionGranted = remember(onEvent) { { onEvent(DocumentCaptureUiEvent.PermissionGranted) } }
                                PermissionOnboardingEntryPoint(
                                    viewModel = permissionModel,
                                    onPermissionGranted = onPermissionGranted,
                                )
                            }
                            // Camera and camera config come from the view model itself, not from
                            // the state snapshot, so they do not change with state updates.
                            DocumentCaptureViewModel.Step.Capture -> DocumentCaptureScreen(
                                isCapturing = state.isCapturing,
                                onEvent = onEvent,
                                camera = viewModel.incodeCamera,
                                cameraConfig = viewModel.cameraConfig,
                            )
                            DocumentCaptureViewModel.Step.ReviewPhoto -> ReviewPhotoScreen(
                                imageBitmap = state.reviewImageBitmap,
                                isPickedPdf = state.isPickedPdf,
                                pickedFileName = state.pickedFileName,
                                captureFrameAspect = state.captureFrameAspect,
                                onEvent = onEvent,
                            )
                            // If no review bitmap exists yet, a 1x1 placeholder image is passed so
                            // the screen always receives a non-null image.
                            DocumentCaptureViewModel.Step.Analyzing -> AnalyzingScreen(
                                state.reviewImageBitmap ?: ImageBitmap(1, 1),
                                state.uploadProgress,
                                state.captureFrameAspect,
                            )
                            // A null picked file name becomes an empty string, and a missing
                            // bitmap becomes the same 1x1 placeholder used for Analyzing.
                            DocumentCaptureViewModel.Step.Uploading -> UploadingScreen(
                                state.pickedFileName.orEmpty(),
                                state.reviewImageBitmap ?: ImageBitmap(1, 1),
                                state.uploadProgress,
                            )
                            DocumentCaptureViewModel.Step.Error -> ErrorScreen(
                                variant = state.errorVariant,
                                attemptsRemaining = state.attemptsRemaining,
                                onEvent = onEvent,
                            )
                            // The thumbnail is shown only when a review bitmap exists, for example
                            // after a photo was taken rather than a PDF picked.
                            DocumentCaptureViewModel.Step.Success -> SuccessScreen(
                                thumbnail = state.reviewImageBitmap,
                                showThumbnail = state.reviewImageBitmap != null,
                                documentLabel = state.pickedFileName,
                                frameAspect = state.captureFrameAspect,
                                onEvent = onEvent,
                            )
                            DocumentCaptureViewModel.Step.CommonIssues -> CommonIssuesScreen(
                                onEvent = onEvent,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * PermissionOnboarding and Capture share the camera title, and Error takes its title from the
 * error variant. Because this when has no else branch, adding a Step value requires a matching
 * branch here.
 */
private fun titleResourceFor(
    step: DocumentCaptureViewModel.Step,
    errorVariant: DocumentCaptureViewModel.ErrorVariant
): Int = when (step) {
    DocumentCaptureViewModel.Step.ChooseSource -> R.string.onboard_sdk_document_capture_chooser_title
    DocumentCaptureViewModel.Step.PermissionOnboarding -> R.string.onboard_sdk_document_capture_camera_title
    DocumentCaptureViewModel.Step.Capture -> R.string.onboard_sdk_document_capture_camera_title
    DocumentCaptureViewModel.Step.ReviewPhoto -> R.string.onboard_sdk_review_your_document
    DocumentCaptureViewModel.Step.Analyzing -> R.string.onboard_sdk_document_capture_analyzing_title
    DocumentCaptureViewModel.Step.Uploading -> R.string.onboard_sdk_document_capture_uploading_title
    DocumentCaptureViewModel.Step.Error -> errorVariant.titleRes()
    DocumentCaptureViewModel.Step.Success -> R.string.onboard_sdk_document_capture_success_title
    DocumentCaptureViewModel.Step.CommonIssues -> R.string.onboard_sdk_document_capture_common_issues_title
}
