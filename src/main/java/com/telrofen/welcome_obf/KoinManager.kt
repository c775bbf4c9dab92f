/*
 * Keeps one Koin container for the SDK in this object, without registering it in Koin's global
 * context, and hands out instances from it. start() stops any running container, builds a new one
 * with the Android context, a debug logger and the feature modules, then stores it. stop() cancels
 * the main and background coroutine scopes when present and closes the container. getInstance
 * needs start() to have run first.
 */
package com.telrofen.welcome_obf

import android.content.Context
import com.telrofen.welcome_sdk.ui.combined_consent.di.combinedConsentModule
import com.telrofen.welcome_sdk.ui.curp_validation.curpValidationModule
import com.telrofen.welcome_sdk.ui.custom_watchlist.customWatchlistModule
import com.telrofen.welcome_sdk.ui.document_capture.di.documentCaptureModule
import com.telrofen.welcome_sdk.ui.dynamic_forms.di.dynamicFormsModule
import com.telrofen.welcome_sdk.ui.email_address.emailAddressModule
import com.telrofen.welcome_sdk.ui.face_match.faceMatchModule
import com.telrofen.welcome_sdk.ui.geolocation_v2.geolocationModule
import com.telrofen.welcome_sdk.ui.id_capture.di.idCaptureModule
import com.telrofen.welcome_sdk.ui.id_capture.di.WalletsModuleProvider
import com.telrofen.welcome_sdk.ui.permission_onboarding.di.permissionOnboardingModule
import com.telrofen.welcome_sdk.ui.phone_number_v2.phoneModule
import com.telrofen.welcome_sdk.ui.selfie_capture.di.faceLoginModule
import com.telrofen.welcome_sdk.ui.selfie_capture.di.selfieScanModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.module

object KoinManager {
    private var koinApplication: KoinApplication? = null

    fun getKoinApplication(): KoinApplication? {
        return koinApplication
    }

    /**
     * Looks up by the Kotlin class with no qualifier and no parameters; the !! throws
     * NullPointerException if start() was never called.
     */
    fun getInstance(clazz: Class<*>): Any {
        return koinApplication!!.koin.get(clazz.kotlin, null, null)
    }

    fun start(appContext: Context) {
        // Restarting is allowed: the running container is stopped, so its scopes are cancelled
        // before a new one replaces it.
        if (started) {
            stop()
        }

        val application = KoinApplication.init()
        application.modules(
            listOf(
                // The application is configured while this wrapper module is being declared
                module {
                    application.androidContext(appContext)
                    application.androidLogger(Level.DEBUG)
                    application.modules(
                        listOf(
                            module(moduleDeclaration = DependencyModule.declaration),
                            idCaptureModule(),
                            WalletsModuleProvider.optionalWalletsModule(),
                            permissionOnboardingModule(),
                            dynamicFormsModule(),
                            combinedConsentModule(),
                            customWatchlistModule(),
                            emailAddressModule(),
                            faceLoginModule(),
                            faceMatchModule(),
                            geolocationModule(),
                            selfieScanModule(),
                            curpValidationModule(),
                            phoneModule(),
                            documentCaptureModule()
                        )
                    )
                }
            )
        )
        // Both are set only after all modules load, so an exception during loading leaves started
        // false.
        started = true
        koinApplication = application
    }

    fun stop() {
        // getOrNull yields null when no scope is bound under that qualifier, and the safe calls
        // cover a stop() made before any start().
        koinApplication?.koin?.getOrNull<CoroutineScope>(DispatcherQualifiers.main())?.cancel()
        koinApplication?.koin?.getOrNull<CoroutineScope>(DispatcherQualifiers.background())?.cancel()
        koinApplication?.close()
        started = false
    }
}

/**
 * File-private flag; because it starts false, the first start() skips stop().
 */
private var started = false
