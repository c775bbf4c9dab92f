/*
 * Drives the ID capture module as a single state machine: an IdCaptureState held in a StateFlow
 * says which step the UI shows, and every user action comes in through onEvent and produces a new
 * copy of that state. The init block picks the first step from the IdScan settings (back side,
 * type chooser, tutorials or direct capture), and dispatch decides between camera capture, the
 * permission screen or the PDF picker for the chosen type. Digital ID PDFs and Google Wallet
 * credentials are uploaded in coroutines on the IO dispatcher, with thrown failures routed through
 * showError to an error step. One-shot signals (wallet request JSON, PDF picker, close screen)
 * travel on separate shared flows instead of in the state.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrofen.welcome_obf.PhoneCountry
import com.telrofen.welcome_obf.ErrorEventMapper
import com.telrofen.welcome_obf.GoogleWalletSupport
import com.telrofen.welcome_obf.PermissionChecker
import com.telrofen.welcome_obf.ScreenStateHolder
import com.telrofen.welcome_obf.WelcomeEventTracker
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.data.Event
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.modules.IdScan.IdType
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.ui.common.BaseEffect
import com.telrofen.welcome_sdk.ui.id_capture.DigitalIdRepository
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureAnalytics
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureValidationException
import com.telrofen.welcome_sdk.ui.id_capture.event.InitIdCaptureUiEvent
import com.telrofen.welcome_sdk.ui.id_capture.view.DocumentSelectionType
import com.telrofen.welcome_sdk.ui.id_wallets.WalletsRepository
import com.telrofen.welcome_sdk.ui.id_wallets.WalletsWrapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger

internal class IdCaptureModuleViewModel(
    private val internalConfig: IncodeWelcome.InternalConfig,
    private val permissionManager: PermissionChecker,
    private val idCaptureAnalytics: IdCaptureAnalytics,
    private val repo: IncodeWelcomeRepository,
    private val digitalIdRepository: DigitalIdRepository,
    private val walletsRepository: WalletsRepository?,
    private val incodeWelcome: IncodeWelcome,
    val screenNameHolder: ScreenStateHolder,
    val idScan: IdScan,
) : ViewModel() {

    /**
     * Single source of truth for the UI; all changes go through update with copy, so each step
     * change replaces the whole snapshot.
     */
    private val _state = MutableStateFlow(IdCaptureState())

    val state: StateFlow<IdCaptureState> = _state

    // Flow for sending Google Wallet request JSON to UI
    private val googleWalletRequestFlow = MutableSharedFlow<String>(replay = 0, extraBufferCapacity = 1)
    val googleWalletRequestJson: SharedFlow<String> = googleWalletRequestFlow.asSharedFlow()

    /**
     * With replay 0 an effect emitted while no collector is active is dropped, and one extra
     * buffer slot lets a single effect wait for a slow collector.
     */
    private val _effects = MutableSharedFlow<BaseEffect>(replay = 0, extraBufferCapacity = 1)
    internal val effects: SharedFlow<BaseEffect> = _effects.asSharedFlow()

    /**
     * Signals the UI to open the PDF picker; it carries no data because the chosen URI comes back
     * through onPdfPicked.
     */
    internal val _pickPdfEvent = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)
    val pickPdfEvent: SharedFlow<Unit> = _pickPdfEvent.asSharedFlow()

    private val dispatcherIo: CoroutineDispatcher = Dispatchers.IO

    // Failures of the upload coroutines end on an error screen
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> showError(throwable) }

    /**
     * Until init runs, availableDocumentTypes holds only IdentityCard; init replaces it with
     * buildAvailableDocumentTypes wherever it shows a chooser or tutorial.
     */
    internal data class IdCaptureState(
        val selectedDocument: IdType? = null,
        val idCaptureStep: IdCaptureStep = IdCaptureStep.DocumentSelection,
        val showFooter: Boolean = false,
        val availableDocumentTypes: List<DocumentSelectionType> = listOf(DocumentSelectionType.IdentityCard),
        val pdfUri: Uri? = null,
        val uploadProgress: Float = 0f,
    )

    /**
     * Each object or class is one screen of the module; the data classes carry what that screen
     * needs, such as the PDF to upload or the validation error to explain.
     */
    internal sealed interface IdCaptureStep {
        object DocumentSelection : IdCaptureStep
        object PermissionOnboarding : IdCaptureStep
        data class IdCaptureTutorial(val isBackSide: Boolean = false) : IdCaptureStep

        object IdBarcodeTutorial : IdCaptureStep
        data class Capture(val selectedIdType: IdType) : IdCaptureStep
        object IdCaptureAgeVerificationTutorial : IdCaptureStep
        object DigitalIdTutorial : IdCaptureStep
        object DigitalIdReview : IdCaptureStep

        data class UploadPfd(
            val pdfUri: Uri,
        ) : IdCaptureStep

        data class UploadDigitalIdError(
            val idCaptureValidationException: IdCaptureValidationException,
            val country: PhoneCountry? = null,
        ) : IdCaptureStep

        object UploadGoogleWalletCredential : IdCaptureStep
        object UploadGoogleWalletError : IdCaptureStep
        object DigitalIdProcessedSuccessfully : IdCaptureStep
        object DigitalIdFileSizeExceeded : IdCaptureStep
    }

    init {
        // The first step is chosen here, so the state the UI first collects is already the right
        // screen and never a DocumentSelection placeholder.
        _state.update { currentState ->
            val idType = repo.getIdType(idScan.idCategory)
            val isBackSide = idScan.scanStep == IdScan.ScanStep.BACK
            // Back-side scans skip the type chooser, because the type comes from repo.getIdType
            // for the category; when that returns null the else branch below handles it like a
            // front scan.
            if (idType != null && isBackSide) {
                if (idScan.isShowIdTutorials) {
                    val footerVisible = incodeWelcome.internalConfig.getUiConfig().showFooter
                    screenNameHolder.setScreenName(ScreenName.BACK_ID_CAPTURE_TUTORIAL)
                    currentState.copy(
                        selectedDocument = idType,
                        idCaptureStep = IdCaptureStep.IdCaptureTutorial(true),
                        showFooter = footerVisible,
                        availableDocumentTypes = buildAvailableDocumentTypes(),
                    )
                } else {
                    // Without tutorials the back side goes straight to dispatch, which, like the
                    // other dispatch calls, leaves selectedDocument as it was when it goes to
                    // Capture.
                    dispatch(
                        currentState,
                        idType,
                    )
                }
            } else {
                val footerVisible = incodeWelcome.internalConfig.getUiConfig().showFooter

                when {
                    // && binds tighter than ||, so this reads (chooser enabled and front side) or
                    // no preset type; a front scan with the chooser turned off but a preset type
                    // falls through to the tutorial or direct-capture branches.
                    idScan.isShowIdTypeChooser && !isBackSide || idScan.idType == null -> {
                        screenNameHolder.setScreenName(ScreenName.ID_TYPE_CHOOSER)
                        currentState.copy(
                            selectedDocument = null,
                            idCaptureStep = IdCaptureStep.DocumentSelection,
                            showFooter = footerVisible,
                            availableDocumentTypes = buildAvailableDocumentTypes(),
                        )
                    }

                    idScan.isShowIdTutorials -> {
                        screenNameHolder.setScreenName(getTutorialScreen(idScan.idType))
                        val idCaptureStep = getTutorialStep(idScan.idType)
                        currentState.copy(
                            selectedDocument = idScan.idType,
                            idCaptureStep = idCaptureStep,
                            showFooter = footerVisible,
                            availableDocumentTypes = buildAvailableDocumentTypes(),
                        )
                    }

                    else -> {
                        dispatch(
                            currentState,
                            idScan.idType,
                        )
                    }
                }
            }
        }
    }

    // Goes to capture when the camera permission is granted, else to the permission screen
    private fun dispatch(state: IdCaptureState, type: IdType): IdCaptureState {
        if (!isCaptureSupported(type)) {
            if (type != IdType.GOOGLE_WALLET_ID) {
                // dispatch runs inside update lambdas, which cannot suspend, so the emit is moved
                // into a coroutine; with replay 0 it is lost if the picker UI is not collecting
                // yet.
                viewModelScope.launch {
                    _pickPdfEvent.emit(Unit)
                }
            }
            return state
        }

        if (permissionManager.isGranted(PermissionChecker.Permission.Camera)) {
            screenNameHolder.setScreenName(getCameraScreen(type))
            return state.copy(idCaptureStep = IdCaptureStep.Capture(type))
        }

        // selectedDocument is stored here so handlePermissionGranted can build Capture from it
        // after the user grants access.
        return state.copy(
            selectedDocument = type,
            idCaptureStep = IdCaptureStep.PermissionOnboarding,
        )
    }

    private fun isGoogleWalletAvailable(): Boolean {
        // All three must hold: the scan allows wallet IDs, the device supports Google Wallet, and
        // the repository has a request to send.
        return idScan.isGoogleWalletIdEnabled && GoogleWalletSupport.isAvailable() && repo.googleWalletRequest != null
    }

    /**
     * Age verification has priority over the barcode tutorial; the barcode tutorial is shown only
     * for IdType.ID with the barcode flag set, and every other case gets the plain front-side
     * tutorial.
     */
    private fun getTutorialStep(idType: IdType?): IdCaptureStep {
        val isAgeVerificationFlow = internalConfig.isAgeVerificationEnabled
        val showBarcodeIdTutorial = shouldShowTutorial() && idType == IdType.ID

        return if (isAgeVerificationFlow) {
            IdCaptureStep.IdCaptureAgeVerificationTutorial
        } else if (showBarcodeIdTutorial) {
            IdCaptureStep.IdBarcodeTutorial
        } else {
            IdCaptureStep.IdCaptureTutorial()
        }
    }

    internal fun handlePermissionGranted() {
        _state.update {
            // Reads selectedDocument through the flow's current value and asserts it is non-null,
            // so this must follow a path that stored a document, such as the PermissionOnboarding
            // branch of dispatch.
            it.copy(idCaptureStep = IdCaptureStep.Capture(state.value.selectedDocument!!))
        }
    }

    /**
     * Order is wallet, digital, identity card, passport, with duplicates removed by distinct.
     * Example: identity card not allowed, passport allowed, no restrictions gives Passport, then
     * IdentityCard and Passport again, so the result is [Passport, IdentityCard].
     */
    private fun buildAvailableDocumentTypes(): List<DocumentSelectionType> {
        val types = mutableListOf<DocumentSelectionType>()

        if (isGoogleWalletAvailable()) {
            types.add(DocumentSelectionType.GoogleWalletId)
        }

        if (idScan.isDigitalIdEnabled) {
            types.add(DocumentSelectionType.DigitalId)
        }

        if (internalConfig.isIdentityCardAllowed) {
            types.add(DocumentSelectionType.IdentityCard)
        }

        if (internalConfig.isPassportAllowed) {
            types.add(DocumentSelectionType.Passport)
        }

        if (!internalConfig.hasDocumentRestrictions) {
            types.add(DocumentSelectionType.IdentityCard)
            types.add(DocumentSelectionType.Passport)
        }

        val distinct = types.distinct()
        // If nothing was added, for example with restrictions set but neither document allowed and
        // no digital options, both physical documents are offered.
        return if (distinct.isEmpty()) {
            listOf(
                DocumentSelectionType.IdentityCard,
                DocumentSelectionType.Passport,
            )
        } else {
            distinct
        }
    }

    internal fun onReviewDigitalIdContinueClicked() {
        _state.update {
            // pdfUri must have been set by onPdfPicked; progress is reset so the analyzing bar
            // starts from empty on every attempt.
            it.copy(
                idCaptureStep = IdCaptureStep.UploadPfd(it.pdfUri!!),
                uploadProgress = 0f,
            )
        }
    }

    /**
     * Clears the selection so the next choice starts over through handleDocumentSelected.
     */
    internal fun onTryAgainClicked() {
        _state.update {
            it.copy(
                selectedDocument = null,
                idCaptureStep = IdCaptureStep.DocumentSelection,
            )
        }
    }

    /**
     * After a tutorial the selected document goes through dispatch to capture, permission
     * onboarding or the PDF picker.
     */
    internal fun handleTutorialContinueClicked() {
        updateState()
    }

    suspend fun requestGoogleWallet(
        activity: Activity,
        requestJson: String,
    ): WalletsWrapper.Result {
        // Throws IllegalArgumentException rather than returning a result when no wallets
        // repository was supplied.
        walletsRepository ?: throw IllegalArgumentException("requestGoogleWallet() called while walletsRepository is null. This should only be reachable when Google Wallet is available and properly initialized.")

        return walletsRepository.requestGoogleWallet(activity, requestJson)
    }

    /**
     * Silently does nothing without a wallets repository, leaving the state on
     * UploadGoogleWalletCredential.
     */
    private fun startGoogleWalletCredentialUpload(credential: String) {
        walletsRepository ?: return

        viewModelScope.launch(exceptionHandler + dispatcherIo) {
            val response: ResponseSuccess = async(dispatcherIo) {
                walletsRepository.sendGoogleWalletCredential(credential)
            }.await()

            // A response that is not successful shows the wallet error step directly; thrown
            // exceptions reach showError, which also picks the wallet error because
            // onGoogleWalletSelected stored GOOGLE_WALLET_ID.
            if (response.isSuccess) {
                Logger.info("Google Wallet credential sent successfully")
                repo.setWalletIdVerified(true)
                // A verified wallet ends the module right away, without a separate success screen.
                onDigitalIdSuccessContinue()
            } else {
                Logger.error("Google Wallet credential upload failed: $response")
                _state.update { it.copy(idCaptureStep = IdCaptureStep.UploadGoogleWalletError) }
            }
        }
    }

    fun onGoogleWalletCredentialCaptured(credentialJson: String) {
        // The loading step is set before the upload starts, so the UI shows progress while the
        // credential is sent.
        _state.update { it.copy(idCaptureStep = IdCaptureStep.UploadGoogleWalletCredential) }
        startGoogleWalletCredentialUpload(credentialJson)
    }

    fun onGoogleWalletDismissed() {
        _state.update {
            it.copy(
                selectedDocument = null,
                idCaptureStep = IdCaptureStep.DocumentSelection,
            )
        }
    }

    /**
     * A null URI changes nothing. Sizes above 5.0 show the size-exceeded step: 5.0 passes, 5.1
     * does not; a null size is accepted.
     */
    fun onPdfPicked(fileSize: Double?, uri: Uri?) {
        if (uri == null) return

        if (fileSize != null && fileSize > 5.0) {
            _state.update { it.copy(idCaptureStep = IdCaptureStep.DigitalIdFileSizeExceeded) }
        } else {
            _state.update {
                it.copy(
                    idCaptureStep = IdCaptureStep.DigitalIdReview,
                    pdfUri = uri,
                )
            }
        }
    }

    /**
     * The upload runs as an async child so the progress animation can poll it; a failing upload
     * cancels this coroutine and the exception handler passes the failure to showError.
     */
    internal fun startPdfUpload(pdfUrl: Uri) {
        viewModelScope.launch(exceptionHandler + dispatcherIo) {
            val upload = async(dispatcherIo) {
                digitalIdRepository.uploadDigitalId(pdfUrl)
            }
            // Returns only once the upload is no longer active, so the await below does not wait
            // any longer and just yields the result or rethrows its failure.
            simulateAnalyzingAnimationProgress(upload)
            upload.await()
            updateStateOnUploadSuccess()
        }
    }

    // Advances the progress bar while the upload is still running
    private suspend fun simulateAnalyzingAnimationProgress(upload: Deferred<*>) {
        // Each tick adds 0.05. Through 0.6 a tick waits 300 ms; above it the wait grows with
        // progress, e.g. 0.65 gives 0.65 × 2000 + 1000 = 2300 ms, so the bar slows as it fills.
        var progress = 0f

        while (upload.isActive) {
            progress += 0.05f
            _state.update { it.copy(uploadProgress = progress) }

            if (progress > 0.6f) {
                delay((progress * 2_000f).toLong() + 1000L)
            } else {
                delay(300L)
            }
        }
        // The bar is filled and held for 300 ms so the user sees it complete before the success
        // step replaces it.
        _state.update { it.copy(uploadProgress = 1f) }
        delay(300L)
    }

    internal fun showError(e: Throwable) {
        // The failure is tracked as an ERROR event for the ID module before the UI changes.
        val hashMap = ErrorEventMapper.toEventParams(e)
        WelcomeEventTracker(repo, screenNameHolder, Modules.ID).sendEventWithParams(Event.ERROR, hashMap)

        viewModelScope.launch {
            val selectedDocument = state.value.selectedDocument

            // Wallet flows get their own error screen; any other throwable that is not an
            // IdCaptureValidationException is shown as Unknown.
            val step = if (selectedDocument == IdType.GOOGLE_WALLET_ID) {
                IdCaptureStep.UploadGoogleWalletError
            } else {
                IdCaptureStep.UploadDigitalIdError(
                    e as? IdCaptureValidationException ?: IdCaptureValidationException.Unknown(),
                )
            }

            _state.update { it.copy(idCaptureStep = step) }
        }
    }

    private fun updateStateOnUploadSuccess() {
        _state.update {
            it.copy(
                idCaptureStep = IdCaptureStep.DigitalIdProcessedSuccessfully,
            )
        }
    }

    internal fun handleDocumentSelected(idType: IdType) {
        _state.update { it.copy(selectedDocument = idType) }
        if (idScan.isShowIdTutorials) {
            screenNameHolder.setScreenName(getTutorialScreen(idType))
            _state.update { it.copy(idCaptureStep = getTutorialStep(idType)) }
            return
        }

        updateState()
    }

    // Re-evaluates the step for the document already selected
    private fun updateState() {
        // Asserts a document was selected; callers reach it only after a selection or after init
        // preset one.
        _state.update { dispatch(it, it.selectedDocument!!) }
    }

    // Falls back to capturing a physical ID
    internal fun handleDigitalIdUploadError() {
        // Dispatching IdType.ID leads to camera capture or permission onboarding, since ID is a
        // camera-capturable type.
        _state.update { dispatch(it, IdType.ID) }
    }

    internal fun handleAgeVerificationTutorialContinueClicked() {
        // With tutorials on, the age verification tutorial is followed by the barcode tutorial
        // when that flag is set, whatever the document type, and otherwise by the plain tutorial.
        if (idScan.isShowIdTutorials) {
            screenNameHolder.setScreenName(ScreenName.ID_CAPTURE_TUTORIAL)
            _state.update {
                if (internalConfig.isIdBarcodeTutorialEnabled) {
                    it.copy(idCaptureStep = IdCaptureStep.IdBarcodeTutorial)
                } else {
                    it.copy(idCaptureStep = IdCaptureStep.IdCaptureTutorial())
                }
            }
            return
        }

        updateState()
    }

    /**
     * Reads the flag from incodeWelcome's config, while the other checks read the constructor's
     * internalConfig.
     */
    private fun shouldShowTutorial() = incodeWelcome.internalConfig.isIdBarcodeTutorialEnabled

    /**
     * Only these two types avoid the camera; dispatch sends them to the PDF picker or the wallet
     * flow.
     */
    private fun isCaptureSupported(our: IdType) =
        our != IdType.DIGITAL_ID && our != IdType.GOOGLE_WALLET_ID

    private fun getTutorialScreen(idType: IdType) = when (idType) {
        IdType.PASSPORT -> ScreenName.PASSPORT_CAPTURE_TUTORIAL
        else -> ScreenName.ID_CAPTURE_TUTORIAL
    }

    private fun getCameraScreen(idType: IdType) = if (idType == IdType.PASSPORT) {
        ScreenName.PASSPORT_CAMERA_CAPTURE
    } else {
        ScreenName.FRONT_ID_CAMERA_CAPTURE
    }

    internal fun onGoogleWalletSelected() {
        val request = repo.googleWalletRequest
        // Without a request the wallet cannot be opened, so the error step is shown with
        // GOOGLE_WALLET_ID selected so that trying again returns to the chooser.
        if (request == null) {
            Logger.warn("Google Wallet request is null, showing error screen")
            _state.update {
                it.copy(
                    selectedDocument = IdType.GOOGLE_WALLET_ID,
                    idCaptureStep = IdCaptureStep.UploadGoogleWalletError,
                )
            }
            return
        }
        _state.update { it.copy(selectedDocument = IdType.GOOGLE_WALLET_ID) }
        // tryEmit uses the single buffer slot and does not suspend; the UI opens Google Wallet
        // with this JSON and reports back through onGoogleWalletCredentialCaptured or
        // onGoogleWalletDismissed.
        googleWalletRequestFlow.tryEmit(request)
    }

    internal fun onDigitalIdSuccessContinue() {
        // Completion is recorded before the close effect, so the result is in place by the time
        // the screen goes away.
        digitalIdRepository.completeIdCapture()
        viewModelScope.launch {
            _effects.emit(BaseEffect.CloseScreen)
        }
    }

    fun onEvent(event: InitIdCaptureUiEvent) {
        // Analytics see every event before it is handled, including the ones passed on to
        // UiEventHandler.
        idCaptureAnalytics.handleInitIdCaptureUiEvent(event)
        // Handlers run in a coroutine on viewModelScope; events not listed are passed to
        // UiEventHandler with this view model and the launched scope.
        viewModelScope.launch {
            when (event) {
                is InitIdCaptureUiEvent.DocumentSelected -> handleDocumentSelected(event.idType)
                is InitIdCaptureUiEvent.PermissionGranted -> handlePermissionGranted()
                is InitIdCaptureUiEvent.TutorialContinueClicked -> handleTutorialContinueClicked()
                is InitIdCaptureUiEvent.AgeVerificationTutorialContinueClicked -> handleAgeVerificationTutorialContinueClicked()
                is InitIdCaptureUiEvent.GoogleWalletSelected -> onGoogleWalletSelected()
                is InitIdCaptureUiEvent.ReviewDigitalIdContinueClicked -> onReviewDigitalIdContinueClicked()
                is InitIdCaptureUiEvent.PdfUploadStarted -> startPdfUpload(event.uri)
                is InitIdCaptureUiEvent.TryAgainClicked -> onTryAgainClicked()
                is InitIdCaptureUiEvent.DigitalIdUploadErrorContinueClicked -> handleDigitalIdUploadError()
                is InitIdCaptureUiEvent.DigitalIdSuccessContinueClicked -> onDigitalIdSuccessContinue()
                else -> UiEventHandler(event, this@IdCaptureModuleViewModel).runSuspend(this)
            }
        }
    }
}
