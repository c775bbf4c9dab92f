/*
 * Builds the permission view model on demand as a zero-argument function, handing the optional
 * qualifier, creation extras and parameter definition to Koin's view-model lookup for this
 * activity. Because the instance is kept in the activity's view-model store, later calls with the
 * same qualifier get the existing one.
 */
package com.telrofen.welcome_sdk.ui.document_capture

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel.PermissionViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the permission view model through the activity's Koin scope. */
class PermissionViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerProducer: ParametersDefinition?,
) : () -> PermissionViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): PermissionViewModel {
        val viewModelStore = activity.viewModelStore
        // A missing producer falls back to the activity's default extras, evaluated once per call.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope = activity.getKoinScope()
        return activity.getViewModel<PermissionViewModel>(qualifier, { extras }, ownerProducer)
    }
}
