/*
 * Builds the document capture view model on demand as a zero-argument function, passing the
 * optional qualifier, creation extras and parameter definition to Koin's activity view-model
 * lookup. The view model lives in the activity's view-model store, so repeated calls for the same
 * activity and qualifier return the same instance.
 */
package com.telrofen.welcome_sdk.ui.document_capture

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.telrofen.welcome_sdk.ui.document_capture.viewmodel.DocumentCaptureViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the document capture view model through the activity's Koin scope. */
class DocumentViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerProducer: ParametersDefinition?,
) : () -> DocumentCaptureViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): DocumentCaptureViewModel {
        val viewModelStore = activity.viewModelStore
        // Without a producer, the activity's default creation extras are used; the producer runs
        // once per invoke.
        val extras =
            extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope = activity.getKoinScope()
        return activity.getViewModel<DocumentCaptureViewModel>(qualifier, { extras }, ownerProducer)
    }

}
