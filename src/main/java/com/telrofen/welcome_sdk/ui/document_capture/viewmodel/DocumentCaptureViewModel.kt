/*
 * Drives a document capture screen as a step machine held in one UiState flow. onEvent turns each
 * screen event into a step change, an upload, or a one-off effect such as opening a picker or
 * finishing with a result. A photo is first written as a JPEG into cacheDir, while a picked file
 * is kept by its URI. Either one becomes pendingUpload and the review bitmap. upload() sends it
 * through StoreAndUploadCoroutine, and a failure goes to handleUploadFailure, which picks the
 * error screen from the error and the repository's remaining attempts. upload() starts nothing
 * while uploadInFlight is set.
 */
package com.telrofen.welcome_sdk.ui.document_capture.viewmodel

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telrofen.camera.IncodeCamera
import com.telrofen.welcome_obf.PermissionChecker
import com.telrofen.welcome_obf.ScreenStateHolder
import com.telrofen.welcome_obf.WelcomeEventTracker
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.commons.exceptions.NoConnectivityException
import com.telrofen.welcome_sdk.data.DocumentType
import com.telrofen.welcome_sdk.modules.DocumentScan
import com.telrofen.welcome_sdk.results.DocumentValidationResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.document_capture.data.DocumentCaptureRepository
import com.telrofen.welcome_sdk.ui.document_capture.event.DocumentCaptureEffect
import com.telrofen.welcome_sdk.ui.document_capture.event.DocumentCaptureUiEvent
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The document capture (proof of address ...): the user picks a source, takes a photo or picks an
 * image or PDF, reviews it, and it is uploaded; failures can be retried while attempts remain.
 */
class DocumentCaptureViewModel(
    private val captureType: DocumentScan,
    private val flipBarcode: Boolean,
    private val availableDocuments: Set<DocumentScan.DocumentSource>,
    private val enabledRotationOnRetakeScreen: Boolean,
    private val incodeWelcome: IncodeWelcome,
    private val screenStateHolder: ScreenStateHolder,
    private val eventTracker: WelcomeEventTracker,
    val incodeCamera: IncodeCamera<*>,
    val cameraConfig: IncodeCamera.Config,
    private val permissionChecker: PermissionChecker,
    val contentResolver: ContentResolver,
    private val cacheDir: File,
    private val captureRepository: DocumentCaptureRepository,
) : ViewModel() {

    /**
     * The screens of the flow; the state updates in onEvent, onPhotoTaken, onDocumentPicked,
     * upload and handleUploadFailure move between them.
     */
    enum class Step { ChooseSource, PermissionOnboarding, Capture, ReviewPhoto, Analyzing, Uploading, Error, Success, CommonIssues }

    /**
     * Which error screen shows; handleUploadFailure checks NoConnection before Exhausted, so a
     * lost connection shows as NoConnection even with no attempts left.
     */
    enum class ErrorVariant { Generic, NoConnection, Exhausted }

    /**
     * Everything the screen draws, replaced as a whole by copy on each update. uploadProgress runs
     * from 0 to 1. captureFrameAspect is width over height and stays DEFAULT_FRAME_ASPECT until a
     * photo is taken.
     */
    data class UiState(
        val step: Step = Step.ChooseSource,
        val errorVariant: ErrorVariant = ErrorVariant.Generic,
        val attemptsRemaining: Int = 0,
        val documentSources: Set<DocumentScan.DocumentSource> = emptySet(),
        val isSkipAllowed: Boolean = false,
        val isSourceSheetVisible: Boolean = false,
        val isCapturing: Boolean = false,
        val reviewImageBitmap: ImageBitmap? = null,
        val isPickedPdf: Boolean = false,
        val pickedFileName: String? = null,
        val captureFrameAspect: Float = DEFAULT_FRAME_ASPECT,
        val uploadProgress: Float = 0f,
        val showHeader: Boolean = true,
        val showFooter: Boolean = false,
    )

    /**
     * Starts on the chooser with the allowed sources, the skip flag, the attempts the repository
     * reports at creation and the footer setting from the SDK's UI config.
     */
    private val _state = MutableStateFlow(
        UiState(
            documentSources = availableDocuments,
            isSkipAllowed = captureType.allowSkipDocumentCapture,
            attemptsRemaining = captureRepository.attemptsRemaining(),
            showFooter = incodeWelcome.internalConfig.uiConfig().showFooter,
        )
    )
    /**
     * Read-only view for the screen; every write goes through _state.update, which applies each
     * change atomically so updates from different coroutines keep each other's fields.
     */
    val state: StateFlow<UiState> = _state

    /**
     * One-off effects (open picker, finish); unlike the state, an effect is not replayed to a
     * collector that starts later, and the buffer of one holds an effect emitted while nothing
     * collects.
     */
    val _effects = MutableSharedFlow<DocumentCaptureEffect>(extraBufferCapacity = 1)
    val effects: SharedFlow<DocumentCaptureEffect> = _effects

    /**
     * Put into every DocumentValidationResult that finish sends.
     */
    val documentType: DocumentType get() = captureType.documentType
    val documentCaptureRepository: DocumentCaptureRepository get() = captureRepository

    /** True while an upload runs, so a second tap does not start another. */
    val uploadInFlight = AtomicBoolean(false)

    /** The file or photo to upload, once picked or taken. */
    private var pendingUpload: Uri? = null

    init {
        screenStateHolder.setScreenName(ScreenName.DOCUMENT_CAPTURE)
    }

    fun onEvent(event: DocumentCaptureUiEvent) {
        // The three source choices hide the sources sheet before the camera or picker opens.
        if (event is DocumentCaptureUiEvent.TakePhotoSelected || event is DocumentCaptureUiEvent.CameraRollSelected ||
            event is DocumentCaptureUiEvent.ChooseFileSelected
        ) {
            _state.update { it.copy(isSourceSheetVisible = false) }
        }
        when (event) {
            // Goes straight to the camera when the camera permission is held, otherwise to the
            // onboarding, which continues with PermissionGranted.
            DocumentCaptureUiEvent.TakePhotoSelected -> setStep(
                if (permissionChecker.isGranted(PermissionChecker.Permission.Camera)) Step.Capture else Step.PermissionOnboarding
            )
            DocumentCaptureUiEvent.PermissionGranted -> setStep(Step.Capture)
            // Camera roll limits the picker to images, while choose file also accepts PDF; the
            // chosen URI comes back as DocumentPicked.
            DocumentCaptureUiEvent.CameraRollSelected -> emit(DocumentCaptureEffect.OpenPicker(arrayOf("image/*")))
            DocumentCaptureUiEvent.ChooseFileSelected -> emit(DocumentCaptureEffect.OpenPicker(arrayOf("application/pdf", "image/*")))
            // Only clears isCapturing; the step stays as it is.
            DocumentCaptureUiEvent.CameraUnbound -> _state.update { it.copy(isCapturing = false) }
            is DocumentCaptureUiEvent.PhotoTaken -> onPhotoTaken(event.bitmap)
            is DocumentCaptureUiEvent.DocumentPicked -> event.uri?.let(::onDocumentPicked)
            // On the chooser, Continue opens the sheet of sources; on the review, it uploads.
            DocumentCaptureUiEvent.ContinueClicked ->
                if (state.value.step == Step.ChooseSource) _state.update { it.copy(isSourceSheetVisible = true) } else upload()
            // Both return to the chooser; pendingUpload and the review bitmap stay until a new
            // photo or file replaces them.
            DocumentCaptureUiEvent.ErrorRecaptureClicked,
            DocumentCaptureUiEvent.CommonIssuesTryAgainClicked -> setStep(Step.ChooseSource)
            // Uploads the same pendingUpload again; upload returns at once while another upload
            // holds the flag.
            DocumentCaptureUiEvent.RefreshClicked -> upload()
            // With no attempts left the flow ends with an ERROR result carrying an
            // IllegalStateException and the document type.
            DocumentCaptureUiEvent.ExhaustedContinueClicked ->
                finish(DocumentValidationResult(ResultCode.ERROR, IllegalStateException("No attempts left"), documentType))
            // Success carries the name shown on review: the photo's cache file name or the picked
            // file's display name.
            DocumentCaptureUiEvent.SuccessContinueClicked ->
                finish(DocumentValidationResult(ResultCode.SUCCESS, null, documentType, state.value.pickedFileName))
        }
    }

    /**
     * Compresses the photo as JPEG at quality 90 into a new file in cacheDir, named by the current
     * millis, on the IO dispatcher. Back in the view model's scope, it makes that file the upload
     * and shows the uncompressed bitmap for review.
     */
    private fun onPhotoTaken(bitmap: Bitmap) {
        viewModelScope.launch {
            val file = withContext(Dispatchers.IO) {
                File(cacheDir, "document_${System.currentTimeMillis()}.jpg").apply {
                    outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                }
            }
            // Set before the step moves to ReviewPhoto, so by the time the review shows, Continue
            // finds a file to upload.
            pendingUpload = Uri.fromFile(file)
            // captureFrameAspect is width over height; for example, a 1080 by 1440 photo gives
            // 0.75.
            _state.update {
                it.copy(
                    step = Step.ReviewPhoto,
                    reviewImageBitmap = prepareReviewBitmapFromCamera(bitmap),
                    isPickedPdf = false,
                    pickedFileName = file.name,
                    captureFrameAspect = bitmap.width.toFloat() / bitmap.height,
                )
            }
        }
    }

    /**
     * Uses the picked URI as it is and tells PDF from image by the type the content resolver
     * reports. Any type other than exactly application/pdf, null included, is decoded as an image.
     * A PDF is rendered instead, and when either path gives nothing, reviewImageBitmap is null.
     */
    private fun onDocumentPicked(uri: Uri) {
        viewModelScope.launch {
            val isPdf = contentResolver.getType(uri) == "application/pdf"
            pendingUpload = uri
            _state.update {
                it.copy(
                    step = Step.ReviewPhoto,
                    reviewImageBitmap = if (isPdf) decodePdfReviewBitmap(uri) else decodeReviewBitmapFromUri(uri),
                    isPickedPdf = isPdf,
                    pickedFileName = displayName(uri),
                )
            }
        }
    }

    /**
     * Needs a pending file, and compareAndSet claims the flag atomically, so two fast taps start
     * one upload. The step moves to Uploading before the coroutine runs under
     * DocumentCaptureExceptionHandler.
     */
    private fun upload() {
        val uri = pendingUpload ?: return
        if (!uploadInFlight.compareAndSet(false, true)) return
        setStep(Step.Uploading)
        viewModelScope.launch(DocumentCaptureExceptionHandler(this)) {
            UploadGuardCoroutine({
                // The name sent is the review name, else the URI's last path segment, else empty.
                // A result with no error still fails, with a generic IllegalStateException.
                val result = StoreAndUploadCoroutine(this@DocumentCaptureViewModel, uri, state.value.pickedFileName ?: uri.lastPathSegment.orEmpty())(this)
                if (result.isSuccess) setStep(Step.Success) else handleUploadFailure(result.error ?: IllegalStateException("Upload failed"))
            }, this@DocumentCaptureViewModel)(this)
        }
    }

    /** A failed upload: no connection can be refreshed; otherwise retry while attempts remain. */
    fun handleUploadFailure(error: Throwable) {
        // Clears the flag first, so Refresh or a new capture can start an upload again.
        uploadInFlight.set(false)
        val remaining = captureRepository.attemptsRemaining()
        val variant = when {
            // A connectivity error counts whether it is thrown directly or is the immediate cause;
            // deeper causes fall through to the attempts check.
            error is NoConnectivityException || error.cause is NoConnectivityException -> ErrorVariant.NoConnection
            // Otherwise 0 remaining means Exhausted, and any other count means Generic.
            remaining == 0 -> ErrorVariant.Exhausted
            else -> ErrorVariant.Generic
        }
        // attemptsRemaining is re-read from the repository at failure time, replacing the count
        // taken at creation.
        _state.update { it.copy(step = Step.Error, errorVariant = variant, attemptsRemaining = remaining) }
    }

    /**
     * Skips a total of zero or less, which would give NaN or infinity; for example, 512 of 2048
     * bytes gives 0.25.
     */
    fun onUploadByteProgress(sent: Long, total: Long) {
        if (total > 0) _state.update { it.copy(uploadProgress = sent.toFloat() / total) }
    }

    /** The picked or captured file as a URI the upload can read, with its name. */
    suspend fun materialiseUploadUri(): Pair<Uri, String> {
        // Throws IllegalStateException when nothing is pending; the name is the review name, else
        // the provider's display name.
        val uri = checkNotNull(pendingUpload) { "Nothing to upload" }
        return uri to (state.value.pickedFileName ?: displayName(uri))
    }

    fun prepareReviewBitmapFromCamera(bitmap: Bitmap): ImageBitmap = bitmap.asImageBitmap()

    /**
     * Decodes on the IO dispatcher and closes the stream; the result is null when the provider
     * gives no stream or BitmapFactory cannot decode the bytes.
     */
    suspend fun decodeReviewBitmapFromUri(uri: Uri): ImageBitmap? = withContext(Dispatchers.IO) {
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }?.asImageBitmap()
    }

    /**
     * Renders through PdfPageRenderer on the IO dispatcher; a null render gives a null review
     * bitmap.
     */
    suspend fun decodePdfReviewBitmap(uri: Uri): ImageBitmap? = withContext(Dispatchers.IO) {
        com.telrofen.welcome_obf.PdfPageRenderer.renderWithDispatcher(contentResolver, uri, Dispatchers.IO)?.asImageBitmap()
    }

    /**
     * Takes the display name from the query's first row, else the URI's last path segment, else
     * empty; the cursor is closed by use.
     */
    private fun displayName(uri: Uri): String =
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        } ?: uri.lastPathSegment.orEmpty()

    private fun setStep(step: Step) = _state.update { it.copy(step = step) }

    /**
     * Emitted from a launched coroutine, so onEvent returns before the effect is delivered.
     */
    private fun emit(effect: DocumentCaptureEffect) {
        viewModelScope.launch { EmitEffectCoroutine(this@DocumentCaptureViewModel, effect)(this) }
    }

    private fun finish(result: DocumentValidationResult) = emit(DocumentCaptureEffect.Finish(result))

    companion object {
        // Width over height of the capture frame until a photo supplies its own.
        const val DEFAULT_FRAME_ASPECT = 0.7f
    }
}
