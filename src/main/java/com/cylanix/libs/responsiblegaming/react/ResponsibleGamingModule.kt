/*
 * Exposes responsible-gaming actions to React Native JavaScript as methods that return promises.
 * Each method passes its arguments to the injected initializer or responsible-gaming contract, and
 * turns an optional domain map into a parsed domain. It resolves the promise with null when the
 * call succeeds. If the call throws an Exception, it rejects the promise with that exception.
 */
package com.cylanix.libs.responsiblegaming.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.cylanix.libs.responsiblegaming.ResponsibleGamingInitializer
import app.domain.parseDomain
import contract.IResponsibleGaming as ResponsibleGaming
import kotlinx.coroutines.CoroutineScope
import react.ArgumentsWrapper
import react.EventEmitter

/**
 * reactContext is passed only to the generated spec base class.
 */
class ResponsibleGamingModule(
    reactContext: ReactApplicationContext,
    private val argumentsWrapper: ArgumentsWrapper,
    private val eventEmitter: EventEmitter,
    private val coroutineScope: CoroutineScope,
    private val responsibleGamingOwner: ResponsibleGamingInitializer,
    private val responsibleGaming: ResponsibleGaming,
) : NativeResponsibleGamingModuleSpec(reactContext) {

    @ReactMethod
    override fun initialize(promise: Promise) {
        try {
            // Any Exception thrown during initialization is caught below and passed to reject, so
            // JavaScript receives a rejected promise.
            responsibleGamingOwner.initialize()
            promise.resolve(null)
        } catch (ex: Exception) {
            promise.reject(ex)
        }
    }

    @ReactMethod
    override fun presentGlobalDepositLimitsAsync(
        appDomain: ReadableMap?,
        showHeader: Boolean,
        showFooter: Boolean,
        promise: Promise,
    ) {
        try {
            responsibleGaming.openDepositLimits(
                appDomain = appDomain?.let { appDomain.parseDomain() },
                showHeader = showHeader,
                showFooter = showFooter,
            )
            // Resolves with null as soon as openDepositLimits returns, so the promise carries no
            // result value.
            promise.resolve(null)
        } catch (ex: Exception) {
            promise.reject(ex)
        }
    }

    @ReactMethod
    override fun presentAlraDorSettingsAsync(
        appDomain: ReadableMap?,
        showHeader: Boolean,
        showFooter: Boolean,
        promise: Promise
    ) {
        try {
            // This follows the same parse, call and resolve-or-reject flow as the deposit limits
            // method, but calls openAlraDor.
            responsibleGaming.openAlraDor(
                appDomain = appDomain?.let { appDomain.parseDomain() },
                showHeader = showHeader,
                showFooter = showFooter,
            )
            promise.resolve(null)
        } catch (ex: Exception) {
            promise.reject(ex)
        }
    }

    @ReactMethod
    override fun presentResponsiblePlaySettingsAsync(
        appDomain: ReadableMap?,
        showHeader: Boolean,
        showFooter: Boolean,
        promise: Promise
    ) {
        try {
            // This follows the same flow again, but calls openResponsiblePlay.
            responsibleGaming.openResponsiblePlay(
                appDomain = appDomain?.let { appDomain.parseDomain() },
                showHeader = showHeader,
                showFooter = showFooter,
            )
            promise.resolve(null)
        } catch (ex: Exception) {
            promise.reject(ex)
        }
    }

    @ReactMethod
    override fun startAlraDor(
        appDomain: ReadableMap?,
        promise: Promise
    ) {
        try {
            // This method only passes the optional parsed domain to configureAppDomain and then
            // resolves; nothing else runs here.
            responsibleGaming.configureAppDomain(appDomain = appDomain?.let { appDomain.parseDomain() })
            promise.resolve(null)
        } catch (ex: Exception) {
            promise.reject(ex)
        }
    }


    companion object {

        const val NAME = "ResponsibleGamingModule"
    }
}
