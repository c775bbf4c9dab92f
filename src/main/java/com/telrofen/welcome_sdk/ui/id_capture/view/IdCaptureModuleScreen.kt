/*
 * Shows the ID capture module as one composable that maps the module view model's current step to
 * a single screen. It collects the module state, and each time idCaptureStep changes the content
 * is swapped with a slide-in/slide-out animation. Most child screens get viewModel::onEvent, so
 * their user actions go back to the module view model, which then picks the next step. The
 * permission step instead reports a grant by sending PermissionGranted. The capture step gets the
 * separate IdCaptureViewModel and the caller's PreviewView, with the module view model passed as
 * its parent.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.telrofen.welcome_obf.IncodeViews
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.composables.AnimateContent
import com.telrofen.welcome_sdk.ui.composables.slideInSlideOut
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureModuleViewModel
import com.telrofen.welcome_sdk.ui.id_capture.viewmodel.IdCaptureViewModel
import com.telrofen.welcome_sdk.ui.permission_onboarding.view.PermissionOnboardingEntryPoint
import com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel.PermissionViewModel

/**
 * onBack is nullable and most screens receive it unchanged; only the wallet error screen wraps it
 * in a safe call.
 */
@Composable
internal fun IdCaptureModuleScreen(
    viewModel: IdCaptureModuleViewModel,
    permissionViewModel: PermissionViewModel,
    onBack: (() -> Unit)?,
    idCaptureViewModel: IdCaptureViewModel,
    previewView: PreviewView,
) {
    // collectAsState recomposes this function on every new state value, so the shown screen and
    // flags such as showFooter, uploadProgress and pdfUri follow the latest state.
    val state by viewModel.state.collectAsState()
    // The cast needs the composition to be hosted in an Activity; a null LocalActivity.current
    // makes the cast throw.
    val activity = LocalActivity.current as Activity
    // Values carried by a step, such as isBackSide, selectedIdType and the upload pdfUri, are read
    // from it, while shared values come from state.
    AnimateContent(state.idCaptureStep, slideInSlideOut()) {
        // The tutorial falls back to IdType.ID when no document is selected, and DigitalIdReview
        // requires state.pdfUri to be set, because the !! throws on null.
        when (it) {
            is IdCaptureModuleViewModel.IdCaptureStep.DocumentSelection -> DocumentSelectionScreen(
                onEvent = viewModel::onEvent,
                onBack = onBack,
                showBackButton = state.showFooter,
                documentTypes = state.availableDocumentTypes,
            )

            is IdCaptureModuleViewModel.IdCaptureStep.IdCaptureAgeVerificationTutorial -> CaptureAgeVerificationTutorialScreen(
                onEvent = viewModel::onEvent,
                onBack = onBack,
                showCloseIcon = state.showFooter,
            )

            is IdCaptureModuleViewModel.IdCaptureStep.IdCaptureTutorial -> CaptureTutorialScreen(
                onEvent = viewModel::onEvent,
                onBack = onBack,
                type = state.selectedDocument ?: IdScan.IdType.ID,
                backSide = it.isBackSide
            )

            is IdCaptureModuleViewModel.IdCaptureStep.DigitalIdTutorial -> CaptureTutorialScreen(
                onEvent = viewModel::onEvent,
                onBack = onBack,
                type = IdScan.IdType.DIGITAL_ID,
            )

            is IdCaptureModuleViewModel.IdCaptureStep.IdBarcodeTutorial -> CaptureBarcodeTutorialScreen(
                onEvent = viewModel::onEvent,
                onBack = onBack,
                showCloseIcon = state.showFooter,
            )

            is IdCaptureModuleViewModel.IdCaptureStep.PermissionOnboarding -> PermissionOnboardingEntryPoint(
                viewModel = permissionViewModel,
                onPermissionGranted = { viewModel.onEvent(InitIdCaptureUiEvent.PermissionGranted) }
            )

            is IdCaptureModuleViewModel.IdCaptureStep.Capture -> IdCaptureScreen(
                idCaptureViewModel = idCaptureViewModel,
                parentViewModel = viewModel,
                previewView = previewView,
                selectedIdType = it.selectedIdType,
            )

            is IdCaptureModuleViewModel.IdCaptureStep.DigitalIdReview -> ReviewDigitalIdScreen(
                onEvent = viewModel::onEvent,
                onBack = onBack,
                uri = state.pdfUri!!,
            )

            is IdCaptureModuleViewModel.IdCaptureStep.UploadPfd -> DigitalIdUploadScreen(
                onEvent = viewModel::onEvent,
                onBackClick = onBack,
                uri = it.pdfUri,
                progress = state.uploadProgress
            )

            // Singleton steps are matched without is; here onBack also serves as onContinue, so
            // continuing leaves the module the same way as going back.
            IdCaptureModuleViewModel.IdCaptureStep.DigitalIdProcessedSuccessfully -> DigitalIdUploadSuccessScreen(
                onEvent = viewModel::onEvent,
                onContinue = onBack,
                isSuccess = true,
                imageUri = state.pdfUri
            )

            is IdCaptureModuleViewModel.IdCaptureStep.UploadDigitalIdError -> DigitalIdUploadErrorScreen(
                onEvent = viewModel::onEvent,
                onBack = onBack,
                pdfUri = state.pdfUri,
                showCloseIcon = state.showFooter,
            )

            // The same showFooter flag that shows close icons elsewhere decides here whether the
            // screen is enabled.
            IdCaptureModuleViewModel.IdCaptureStep.DigitalIdFileSizeExceeded -> DigitalIdExceededFileSizeScreen(
                onEvent = viewModel::onEvent,
                onBack = onBack,
                isEnabled = state.showFooter,
            )

            // This processing screen takes no event callback, so leaving this step depends on the
            // module view model changing the step itself.
            IdCaptureModuleViewModel.IdCaptureStep.UploadGoogleWalletCredential -> IncodeViews.ProcessingScreen(
                title = R.string.onboard_sdk_process_id_loading_title,
                subtitle = R.string.onboard_sdk_process_id_loading_subtitle
            )

            // With a null onBack, onDismiss does nothing, because the callback is only invoked
            // through a safe call.
            IdCaptureModuleViewModel.IdCaptureStep.UploadGoogleWalletError -> WalletIdErrorScreen(
                onEvent = viewModel::onEvent,
                onDismiss = { onBack?.invoke() },
                visible = state.showFooter
            )
        }
    }
}
