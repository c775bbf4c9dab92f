/*
 * Bridges a React Native JavaScript layer to an AccountApi by exposing each account operation as a
 * native module method. Most methods parse the optional app-domain map with parseAppDomain, launch
 * a coroutine on the injected scope, await the API's deferred result, convert it to a bridge map
 * with a helper and argumentsWrapper, and settle the promise. Three subscription pairs (session,
 * session updates, delta-T) share one pattern: the emitter bridge counts listeners, and one
 * collecting Job per key lives in a field. That Job is created only when none is active and is
 * cancelled only after the emitter reports no listener left.
 */
package com.cylanix.core.libs.account.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.cylanix.core.libs.account.Account
import com.cylanix.core.libs.account.AccountLifecycle
import com.cylanix.core.libs.account.contract.AuthenticationStatus
import api.AccountApi
import app.account.bridge.accountCreationToMap
import app.account.bridge.accountStatusToMap
import app.account.bridge.contactStatusesToMap
import app.account.bridge.parseAppDomain
import app.account.bridge.parseLoginHint
import app.account.bridge.sessionToMap
import app.account.bridge.socialDetailToMap
import app.account.bridge.userSummaryToMap
import app.account.bridge.userToMap
import app.account.bridge.validationToMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class AccountModule(
    reactContext: ReactApplicationContext,
    internal val argumentsWrapper: ReactValueFactory,
    private val deltaTEventEmitter: LifecycleBridge,
    private val sessionEventEmitter: EventEmitterBridge,
    private val sessionUpdateEventEmitter: DeepLinkBridge,
    private val coroutineScope: CoroutineScope,
    private val accountOwner: AccountLifecycle,
    internal val account: AccountApi,
) : NativeAccountModuleSpec(reactContext) {

    /**
     * Single delta-T collection, shared by all JS subscribers; it is replaced only after
     * cancellation or completion makes isActive false.
     */
    private var observableDeltaTJob: Job? = null
    /**
     * Session collection Jobs keyed by product string; a value is null when observeSessionChanges
     * returned no flow, and cancelled entries stay in the map until the next subscribe overwrites
     * them.
     */
    private var observableSessionJob: MutableMap<String, Job?> = mutableMapOf()
    /**
     * Same per-product keying as observableSessionJob, but for authentication-status flows feeding
     * sessionUpdateEventEmitter.
     */
    private var observableSessionUpdateJob: MutableMap<String, Job?> = mutableMapOf()

    companion object {
        // Module name under which the bridge registers this module.
        const val NAME = "AccountModule"
    }

    @ReactMethod
    override fun initialize(promise: Promise) {
        // Converts any exception from accountOwner.initialize() into a rejection with code
        // "Account" and the exception's message; success resolves with null.
        runCatching {
            accountOwner.initialize()
        }.onSuccess {
            promise.resolve(null)
        }.onFailure { e ->
            promise.reject("Account", e.message)
        }
    }

    @ReactMethod
    override fun registerDeepLinks(promise: Promise) {
        // Runs accountOwner.release() and resolves null on success; a thrown exception rejects
        // with its message, or an empty string when the message is null.
        runCatching {
            accountOwner.release()
        }.onSuccess {
            promise.resolve(null)
        }.onFailure { e ->
            promise.reject(e.message ?: "")
        }
    }

    /**
     * Present only so the JS event-emitter contract is met; listener counting happens in the
     * emitter bridges inside the subscribe and unsubscribe methods.
     */
    @ReactMethod
    override fun removeListeners(count: Double) {
        // Intentionally empty.
    }

    @ReactMethod
    override fun addListener(eventName: String) {
        // Intentionally empty.
    }

    @ReactMethod
    override fun subscribeSession(appDomain: ReadableMap?, promise: Promise) {
        // A null appDomain or a missing product yields the key "", so all such callers share one
        // Job and one listener count.
        val product = appDomain?.getString("product") ?: ""

        // The listener is registered before the active-job check, so a repeat subscribe still adds
        // one count that a later unsubscribeSession must remove.
        sessionEventEmitter.addListener(product)
        val job = observableSessionJob[product]
        // An existing active collection is reused: the caller gets true and no second collector is
        // started for the same product.
        if (job?.isActive == true) {
            promise.resolve(true)
            return
        }

        val flow = account.observeSessionChanges(appDomain?.let(::parseAppDomain))
        // The promise settles before collection starts: true when a flow exists, false when the
        // API returned null, in which case null is stored for this product.
        promise.resolve(flow != null)

        // Each emitted session becomes a map and is sent to JS for this product; a null session is
        // forwarded as null rather than skipped.
        observableSessionJob[product] = flow?.onEach { session ->
            sessionEventEmitter.emitEvent(
                product,
                session?.let {
                    sessionToMap(it, argumentsWrapper)
                },
            )
        }?.launchIn(coroutineScope)
    }

    @ReactMethod
    override fun unsubscribeSession(appDomain: ReadableMap?) {
        val product = appDomain?.getString("product") ?: ""

        sessionEventEmitter.removeListener(product)
        // The Job is cancelled only after the last listener for this product is gone. For example,
        // two subscribes then one unsubscribe leave the collection running.
        val hasListeners = sessionEventEmitter.isListening(product)
        if (!hasListeners) {
            observableSessionJob[product]?.cancel()
        }
    }

    @ReactMethod
    override fun checkValidSession(appDomain: ReadableMap?, promise: Promise) {
        // Same shape as the other async methods: the API call runs in coroutineScope, await
        // suspends until it completes, and any Exception rejects with the method name as the error
        // code.
        coroutineScope.launch {
            try {
                val result = account.refreshSessionAsync(appDomain = appDomain?.let(::parseAppDomain)).await()
                promise.resolve(result)
            } catch (e: Exception) {
                promise.reject("checkValidSession", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun keepAlive(appDomain: ReadableMap?) {
        // Synchronous and fire-and-forget: forwards the parsed domain, or null when no map is
        // given, with no promise to settle.
        account.setAppDomain(appDomain?.let(::parseAppDomain))
    }

    @ReactMethod
    override fun initiateAppStartup(isBiometricsAtAppLaunchEnabled: Boolean, appDomain: ReadableMap?) {
        // Uses the Account singleton rather than the injected account, and the returned Job is not
        // stored, so nothing here cancels it and each call starts another collector on
        // coroutineScope.
        Account.getInstance()
            .initiateAppStartup(isBiometricsAtAppLaunchEnabled, appDomain?.let(::parseAppDomain))
            .onEach {
                // Each startup state is sent as a one-key map, type mapped to the state's name, on
                // the global "AccountStartupEvent" channel instead of through an emitter bridge.
                val accountDetails = argumentsWrapper.createMap().apply {
                    putString("type", it.toStateName())
                }
                reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("AccountStartupEvent", accountDetails)
            }.launchIn(coroutineScope)
    }

    @ReactMethod
    override fun getPriorSession(promise: Promise) {
        coroutineScope.launch {
            try {
                val session = account.getPriorSessionAsync().await()
                // A null prior session resolves null; otherwise accountCreationToMap converts it.
                promise.resolve(session?.let { accountCreationToMap(it, argumentsWrapper) })
            } catch (e: Exception) {
                promise.reject("getPriorSession", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun getAccountPolicyAsync(appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                val result = account.getAccountPolicyAsync(appDomain?.let(::parseAppDomain)).await()
                promise.resolve(result?.let { accountStatusToMap(it, argumentsWrapper) })
            } catch (e: Exception) {
                promise.reject("getAccountPolicyAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun acceptTermsAsync(appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                val success = account.acceptTermsAsync(appDomain?.let(::parseAppDomain)).await()
                promise.resolve(success)
            } catch (e: Exception) {
                promise.reject("acceptTermsAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun unsubscribeToSessionUpdates(appDomain: ReadableMap?) {
        // Mirror of unsubscribeSession for the update stream: unregister first, then cancel only
        // when the product has no registration left.
        val product = appDomain?.getString("product") ?: ""

        sessionUpdateEventEmitter.unregister(product)
        val hasListeners = sessionUpdateEventEmitter.isRegistered(product)
        if (!hasListeners) {
            observableSessionUpdateJob[product]?.cancel()
        }
    }

    @ReactMethod
    override fun subscribeToSessionUpdates(appDomain: ReadableMap?, promise: Promise) {
        val product = appDomain?.getString("product") ?: ""
        // As in subscribeSession, registration precedes the active check, so every call must be
        // paired with one unsubscribeToSessionUpdates.
        sessionUpdateEventEmitter.register(product)
        val job = observableSessionUpdateJob[product]
        if (job?.isActive == true) {
            promise.resolve(true)
            return
        }

        val flow = account.observeAuthenticationStatus(appDomain?.let(::parseAppDomain))
        promise.resolve(flow != null)

        // Each item carries both a session and a reason; the session is mapped (null stays null)
        // and passed with the reason to handleLink for this product.
        observableSessionUpdateJob[product] = flow?.onEach { sessionProvider ->
            sessionUpdateEventEmitter.handleLink(
                product,
                sessionProvider.session?.let {
                    sessionToMap(it, argumentsWrapper)
                },
                sessionProvider.reason,
            )
        }?.launchIn(coroutineScope)
    }

    @ReactMethod
    override fun unsubscribeDeltaT() {
        // stop() is called before the check so that isActive() reflects the listener count after
        // this caller has left.
        deltaTEventEmitter.stop()

        // Only cancel job when there are no more listeners
        if (!deltaTEventEmitter.isActive()) {
            observableDeltaTJob?.cancel()
        }
    }

    @ReactMethod
    override fun subscribeDeltaT() {
        deltaTEventEmitter.start()

        // Don't attempt to create subscription if one already exists
        if (observableDeltaTJob?.isActive == true) {
            return
        }

        // getSessionFlow values are narrowed with toInt() before dispatch. The Job is created only
        // when no active one exists, so many subscribers share one collector.
        observableDeltaTJob = account.getSessionFlow().onEach {
            deltaTEventEmitter.dispatch(it.toInt())
        }.launchIn(coroutineScope)
    }

    @ReactMethod
    override fun getDeltaT(promise: Promise) {
        // Resolves immediately, without a coroutine; a null last-active value resolves as null.
        promise.resolve(account.getLastActiveSeconds()?.toInt())
    }

    @ReactMethod
    override fun getAuthenticationStatus(appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                val result = account.getAuthenticationStatusAsync(appDomain?.let(::parseAppDomain)).await()

                // Exhaustive when over the two enum values, turning each into its name string; a
                // new enum constant would stop this from compiling until a branch is added.
                val authStatus = when (result) {
                    AuthenticationStatus.AUTHENTICATED -> "AUTHENTICATED"
                    AuthenticationStatus.UNAUTHENTICATED -> "UNAUTHENTICATED"
                }
                promise.resolve(authStatus)
            } catch (e: Exception) {
                promise.reject("getAuthenticationStatus", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun verifyUserAsync(appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                val success = account.verifyUserAsync(appDomain?.let(::parseAppDomain)).await()
                promise.resolve(success)
            } catch (e: Exception) {
                promise.reject("verifyUserAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun presentReferAFriendAsync(appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                // Completion-only call: the awaited result is discarded and the promise resolves
                // with null.
                account.presentReferAFriendAsync(appDomain?.let(::parseAppDomain)).await()
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject("presentReferAFriendAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun presentAccountSupport(appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                account.presentAccountSupportAsync(appDomain?.let(::parseAppDomain)).await()
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject("presentAccountSupport", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun presentAccountHomeAsync(appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                // Resolves null once completeUnitAsync finishes; its result, if any, is not passed
                // to JS.
                account.completeUnitAsync(appDomain?.let(::parseAppDomain)).await()
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject("presentAccountHomeAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun presentAccountSettingsAsync(appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                account.presentAccountSettingsAsync(appDomain?.let(::parseAppDomain)).await()
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject("presentAccountSettingsAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun getLoginTokenAsync(promise: Promise) {
        coroutineScope.launch {
            try {
                // Resolves with the awaited value of getSessionStatusAsync exactly as returned,
                // without a conversion helper.
                val token = account.getSessionStatusAsync().await()
                promise.resolve(token)
            } catch (e: Exception) {
                promise.reject("getLoginTokenAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun getSessionAsync(hint: ReadableMap, appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                // parseLoginHint runs inside the try, so a hint it cannot parse rejects the
                // promise instead of throwing on the bridge thread.
                val session = account.getSessionAsync(parseLoginHint(hint), appDomain?.let(::parseAppDomain)).await()
                promise.resolve(session?.let { sessionToMap(it, argumentsWrapper) })
            } catch (e: Exception) {
                promise.reject("getSessionAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun getUserAsync(hint: ReadableMap, appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                // Inside this initializer, account still refers to the property; after this line,
                // the name is the fetched user until the end of the block.
                val account = account.getUserAsync(
                    loginHint = parseLoginHint(hint),
                    appDomain = appDomain?.let(::parseAppDomain),
                ).await()
                promise.resolve(account?.let { userToMap(it, argumentsWrapper) })
            } catch (e: Exception) {
                promise.reject("getUserAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun getAvatarsAsync(productName: String?, appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                // The avatars result is iterated directly, so an empty result resolves an empty
                // array, not null.
                val avatars = account.getAvatarsAsync(productName, appDomain?.let(::parseAppDomain)).await()
                val avatarsArray = argumentsWrapper.createArray()
                avatars.forEach { avatarsArray.pushString(it) }
                promise.resolve(avatarsArray)
            } catch (e: Exception) {
                promise.reject("getAvatarsAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun getSocialProfileAsync(appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                val result = account.getSocialProfileAsync(appDomain = appDomain?.let(::parseAppDomain)).await()
                promise.resolve(result?.let { socialDetailToMap(it, argumentsWrapper) })
            } catch (e: Exception) {
                promise.reject("getSocialProfileAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun getDisplayDetailsAsync(
        ids: ReadableArray?,
        profileNames: ReadableArray?,
        appDomain: ReadableMap?,
        promise: Promise,
    ) {
        coroutineScope.launch {
            try {
                // JS numbers arrive as doubles and are truncated to Long. For example, [42.0, 7.9]
                // becomes [42, 7]. A null array stays null rather than becoming an empty list.
                val parsedUserIds = ids?.let { list -> List(list.size()) { index -> list.getDouble(index).toLong() } }
                // Null entries are dropped by mapNotNull, so ["a", null, "b"] becomes ["a", "b"];
                // a null array passes through as null.
                val parsedProfileNames = profileNames?.let { list -> (0 until list.size()).mapNotNull { index -> list.getString(index) } }
                val result = account.getDisplayDetailsAsync(
                    parsedUserIds,
                    parsedProfileNames,
                    appDomain?.let(::parseAppDomain),
                ).await()
                // Each summary becomes a map and is pushed in the same order as the API returned
                // them.
                val resultMaps = result.map { userSummaryToMap(it, argumentsWrapper) }
                val resultArray = argumentsWrapper.createArray()
                resultMaps.forEach {
                    resultArray.pushMap(it)
                }
                promise.resolve(resultArray)
            } catch (e: Exception) {
                promise.reject("getDisplayDetailsAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun updateSocialProfileAsync(profileName: String, profileAvatarUrl: String?, appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                account.updateSocialProfileAsync(
                    profileName,
                    profileAvatarUrl.takeIf { !it.isNullOrEmpty() },
                    appDomain?.let(::parseAppDomain),
                ).await()
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject("updateSocialProfileAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun deleteSocialProfileAsync(appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                account.deleteSocialProfileAsync(appDomain = appDomain?.let(::parseAppDomain)).await()
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject("deleteSocialProfileAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun validateProfileNameAsync(profileName: String, appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                val result = account.validateProfileNameAsync(profileName, appDomain?.let(::parseAppDomain)).await()
                // A null validation result resolves null; otherwise validationToMap converts it.
                promise.resolve(result?.let { validationToMap(it, argumentsWrapper) })
            } catch (e: Exception) {
                promise.reject("validateProfileNameAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun getUserWithContactDetailStatusAsync(
        hint: ReadableMap,
        appDomain: ReadableMap?,
        promise: Promise,
    ) {
        coroutineScope.launch {
            try {
                // Same hint parsing as getSessionAsync; a null status result resolves null instead
                // of an empty map.
                val contactStatuses = account.getUserWithContactDetailStatusAsync(
                    parseLoginHint(hint), appDomain?.let(::parseAppDomain),
                ).await()
                promise.resolve(
                    contactStatuses?.let { contactStatusesToMap(it, argumentsWrapper) },
                )
            } catch (e: Exception) {
                promise.reject("getUserWithContactDetailStatusAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun setupMFAAsync(appDomain: ReadableMap?, promise: Promise) {
        coroutineScope.launch {
            try {
                // Resolves null after setup completes; any Exception rejects with code
                // "setupMFAAsync".
                account.setupMFAAsync(appDomain?.let(::parseAppDomain)).await()
                promise.resolve(null)
            } catch (e: Exception) {
                promise.reject("setupMFAAsync", e.message, e)
            }
        }
    }

    @ReactMethod
    override fun clearSession(appDomain: ReadableMap?, reason: String) {
        // Fire-and-forget: the reason string is forwarded unchanged and no promise reports the
        // outcome.
        account.endSession(appDomain?.let(::parseAppDomain), reason)
    }
}
