/*
 * Android activity hosting the document capture module. It reads the DocumentScan passed by start,
 * builds the document and permission view models from Koin with it, and renders the themed Compose
 * content. While started, it collects the view model's effects and quit requests. An effect either
 * opens the system document picker, whose result goes back as DocumentPicked, or publishes a
 * result and finishes. Closing during the permission step ends the module with an ERROR result.
 */
package com.telrofen.welcome_sdk.ui.document_capture

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.telrofen.welcome_sdk.ScreenName
import com.telrofen.welcome_sdk.modules.DocumentScan
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.results.DocumentValidationResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.BaseActivity
import com.telrofen.welcome_sdk.ui.document_capture.event.DocumentCaptureEffect
import com.telrofen.welcome_sdk.ui.document_capture.event.DocumentCaptureUiEvent
import com.telrofen.welcome_sdk.ui.document_capture.viewmodel.DocumentCaptureViewModel
import com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel.PermissionViewModel
import com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel.generateCameraPermissionException
import kotlinx.coroutines.launch
import org.koin.compose.KoinContext
import org.koin.core.parameter.parametersOf

/** Hosts the document capture module (proof of address ...). */
class DocumentCaptureActivity : BaseActivity() {

    /**
     * Set in safeOnCreate before anything reads it. The lazy parameters of viewModel read it, so
     * touching viewModel earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var documentScan: DocumentScan

    override val module: Modules = Modules.DOCUMENT_CAPTURE

    override val screenName: ScreenName = ScreenName.DOCUMENT_CAPTURE

    override val config: Config
        get() = super.config.copy(defaultCancelResult = CancelledResultProvider)

    val viewModel: DocumentCaptureViewModel by lazy(
        DocumentViewModelProvider(this, null, null) {
            parametersOf(documentScan, false, documentScan.documentSources)
        }
    )

    val permissionViewModel: PermissionViewModel by lazy(
        PermissionViewModelProvider(this, null, null) { parametersOf(this, module) }
    )

    /**
     * Registered as a property, so registration happens before the activity starts, as the
     * Activity Result API requires. A cancelled picker yields a null uri.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        viewModel.onEvent(DocumentCaptureUiEvent.DocumentPicked(uri))
    }

    override fun safeOnCreate(savedInstanceState: Bundle?) {
        // Without the extra, the activity finishes at once and returns before super.safeOnCreate,
        // so no content or collectors are set up.
        documentScan = intent.getParcelableExtra(EXTRA_DOCUMENT_SCAN) ?: run {
            finish()
            return
        }
        super.safeOnCreate(savedInstanceState)
        // repeatOnLifecycle cancels these collectors on stop and relaunches them on start, so
        // effects and quit requests are not handled while the activity is in the background.
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { EffectDispatcher(this@DocumentCaptureActivity).invokeOnScope(this) } }
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { QuitRequestCollector(this@DocumentCaptureActivity).runSuspend(this) } }
        setContent(null) {
            KoinContext(getKoin()) { ThemedContent(this).renderTheme() }
        }
    }

    /** What the screen's back arrow does (null: no back arrow). */
    fun moduleScreenConfig(): (() -> Unit)? = if (isScreenCloseable) ({ onBackButtonPressed() }) else null

    fun handleEffect(effect: DocumentCaptureEffect) {
        when (effect) {
            is DocumentCaptureEffect.OpenPicker -> picker.launch(effect.mimeTypes)
            is DocumentCaptureEffect.Finish -> publishModuleResultAndFinish(effect.result)
        }
    }

    /** Leaving during the permission step ends the module with the permission error. */
    fun handlePermissionScreenClosed() {
        val exception = generateCameraPermissionException(permissionViewModel.state.value.permissionStep)
        // The two arguments that handleExit passes are ignored.
        handleExit { _, _ -> publishModuleResultAndFinish(DocumentValidationResult(ResultCode.ERROR, exception)) }
    }

    companion object {
        private const val EXTRA_DOCUMENT_SCAN = "extra_document_scan"

        /**
         * The cast picks the Parcelable overload of putExtra, which getParcelableExtra in
         * safeOnCreate reads back under the same key.
         */
        fun start(context: Context, documentScan: DocumentScan) {
            context.startActivity(
                Intent(context, DocumentCaptureActivity::class.java).putExtra(EXTRA_DOCUMENT_SCAN, documentScan as Parcelable)
            )
        }
    }
}
