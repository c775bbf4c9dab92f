package com.telrofen.welcome_obf

import android.app.Application
import android.content.SharedPreferences
import com.telrofen.recogkit.IdCaptureKit

/** The Dagger module behind [IdCaptureKitProvider]: the ID capture kit on the SDK's model folder (as IdCaptureKitDefinition builds it). */
class IdCaptureKitModule {
    @Suppress("UNUSED_PARAMETER")
    fun provideIdCaptureKit(application: Application, preferences: SharedPreferences): IdCaptureKit =
        IdCaptureKit.create(ModelFiles.defaultModelDir(application).path)
}
