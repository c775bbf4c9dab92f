package com.telrofen.welcome_sdk.ui.id_capture.di

import android.content.Context
import com.telrofen.recogkit.IdCaptureKit
import com.telrofen.welcome_obf.ModelFiles
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IdCaptureKitDefinition {
    /**
     * Ignores params. The kit reads its models from the SDK's model folder.
     */
    fun create(scope: Scope, params: ParametersHolder) =
        IdCaptureKit.create(ModelFiles.defaultModelDir(scope.get<Context>(Context::class, null, null)).path)
}
