/*
 * Listens on the bus for ExecuteVelveTecClientRequest and turns each one into a configured call on
 * the VelveTec client. For each request it gets a client from the factory and attaches the stop,
 * flow-wrapped event and device-config listeners. It then sets the user, reason, session, custom
 * fields and license, and requests a geolocation. A feature flag chooses whether that request runs
 * inline or on a handler thread that is started lazily. A VelveTecClientException is logged and
 * posted as VelveTecFailure and then VelveTecExceptionThrown, and geolocation results arrive later
 * through the listeners rather than from on().
 */
package com.cylanix.libs.geolocationsdk.velvetec

import android.os.Handler
import android.os.HandlerThread
import com.cylanix.android.awsdkutils.eventbus.StickyEventBus2
import com.cylanix.android.awsdkutils.eventbus.Subscribe
import com.cylanix.android.awsdkutils.eventbus.ThreadType
import com.cylanix.libs.geolocationsdk.config.AppConfig
import com.cylanix.libs.geolocationsdk.events.VelveTecFailure
import com.cylanix.libs.geolocationsdk.events.LogEvent
import com.cylanix.libs.geolocationsdk.featureflagging.FeatureFlag
import com.cylanix.libs.geolocationsdk.featureflagging.IFeatureFlagManager
import com.cylanix.libs.geolocationsdk.logging.ErrorEvent
import com.cylanix.libs.geolocationsdk.logging.IAttributeProvider
import com.cylanix.libs.geolocationsdk.logging.ILogHandler
import com.cylanix.libs.geolocationsdk.logging.InfoEvent
import com.cylanix.libs.geolocationsdk.store.ICallbackStore
import com.cylanix.libs.geolocationsdk.usecases.ExecuteVelveTecClientRequest
import com.cylanix.libs.geolocationsdk.usecases.VelveTecExceptionThrown
import com.cylanix.libs.geolocationsdk.utils.ellipsizeMiddle
import com.cylanix.libs.geolocationsdk.utils.removeNull
import com.velvetec.client.VelveTecClientDeviceConfigListener
import com.velvetec.client.VelveTecClientException
import com.velvetec.client.VelveTecClientListener
import com.velvetec.client.VelveTecClientStopUpdatingListener

internal class VelveTecAPI(
    private val bus: StickyEventBus2,
    private val clientFactory: VelveTecClientFactory,
    private val stopListener: VelveTecClientStopUpdatingListener,
    private val eventListener: VelveTecClientListener,
    private val deviceListener: VelveTecClientDeviceConfigListener,
    private val callbackStore: ICallbackStore,
    private val appConfig: AppConfig,
    private val logHandler: ILogHandler,
    private val featureFlagManager: IFeatureFlagManager
) {
    /**
     * Created by the first request that runs with the flag on, then kept, so later requests reuse
     * the same thread.
     */
    var handlerThread: HandlerThread? = null
    /**
     * Bound to handlerThread's looper and assigned in the same block that creates the thread.
     */
    var handler: Handler? = null

    /**
     * Registering here lets the bus deliver ExecuteVelveTecClientRequest to on() as soon as the
     * instance exists.
     */
    init {
        bus.register(this)
    }

    /**
     * Logs the error code, which is null when the exception has no code, then sends
     * VelveTecFailure followed by VelveTecExceptionThrown.
     */
    private fun handleVelveTecClientException(
        event: ExecuteVelveTecClientRequest,
        exception: VelveTecClientException
    ) {
        logHandler.log(
            ErrorEvent.VELVETEC_CLIENT_EXCEPTION,
            event.flowIdentifier,
            IAttributeProvider {
                mapOf(
                    "errorCode" to (exception.code?.code)
                )
            }
        )
        bus.post(
            VelveTecFailure(
                exception.code,
                exception.message,
                event.flowIdentifier
            )
        )
        bus.post(VelveTecExceptionThrown(exception))
    }

    @Subscribe(thread = ThreadType.Main)
    fun on(event: ExecuteVelveTecClientRequest) {
        // The flag is read on every request, so a change takes effect on the next request; a
        // thread already started stays in place but is not used while the flag is off.
        val useHandlerThreadForVelveTecClient = featureFlagManager
            .getFeatureFlagValue(FeatureFlag.UseHandlerThreadForVelveTec)
            .asBoolean

        try {
            // The null check means only one thread is created, and because on() is delivered on
            // the main thread, two requests cannot both pass this check at once.
            if (useHandlerThreadForVelveTecClient && (handlerThread == null)) {
                // Priority -1: slightly above the default thread priority
                handlerThread = HandlerThread("GeolocationThread", -1).apply {
                    start()
                    // The Handler is built only after start(), because the looper of a
                    // HandlerThread is available only once the thread has started.
                    handler = Handler(looper)
                }
            }

            val client = clientFactory.get(appConfig.context)

            bus.post(
                LogEvent(
                    "ExecuteVelveTecClientRequest: ${event.request.flowIdentifier.reason}"
                )
            )

            client.setStopUpdatingListener(stopListener)

            // A new wrapper is attached for each request so that callbacks carry this request's
            // flow identifier.
            client.setEventListener(FlowAwareVelveTecListenerWrapper(
                    eventListener,
                    event.request.flowIdentifier
            ))

            client.setDeviceConfigEventListener(deviceListener)

            client.userId = event.request.userId
            client.geolocationReason = event.request.flowIdentifier.reason
            client.userSessionID = event.request.sessionId

            // The cast to Map<String, String> depends on removeNull leaving only non-null values;
            // for example, a null sessionId means no session_id field is set.
            val customFields = mapOf(
                "product" to event.request.productArea.code,
                "session_id" to event.request.sessionId,
                "app_name" to appConfig.appName,
                "app_version" to appConfig.appVersion,
                "sdk_version" to "3.2.2"
            ).removeNull(false) as Map<String, String>

            // Each field is written to the client's customFields and also reported once through
            // the stored callback, if one is set.
            customFields.forEach { (key, value) ->
                client.customFields[key] = value
                callbackStore.callback?.logEvent(
                    "SetCustomField", mapOf(key to value)
                )
            }

            logHandler.log(InfoEvent.SDK_REQUEST_GEOLOCATION_FROM_VELVETEC,
                event.request.flowIdentifier,
                IAttributeProvider {
                    mapOf(
                        "licenseString" to event.request.license.ellipsizeMiddle(),
                        "userId" to event.request.userId,
                        "customFields" to customFields
                    )
                }
            )
            // A rejected license is reported and the method returns at once, so neither the
            // geolocate LogEvent nor the geolocation request happens.
            try {
                client.license = event.request.license
            } catch (e: VelveTecClientException) {
                handleVelveTecClientException(event, e)
                return
            }

            bus.post(
                LogEvent(
                    "ExecuteVelveTecClientRequest",
                    mapOf(
                        "message" to "VelveTec geolocate",
                        "reason" to event.request.flowIdentifier.reason,
                        "licenseName" to event.request.licenseName,
                        "region" to event.request.region,
                        "product" to event.request.productArea.code,
                        "sessionId" to event.request.sessionId
                    )
                )
            )

            // A posted call runs after on() returns, so it catches its own exception; the catch
            // below does not reach it.
            if (useHandlerThreadForVelveTecClient) {
                handler?.post {
                    try {
                        client.requestGeolocation()
                    } catch (e: VelveTecClientException) {
                        handleVelveTecClientException(event, e)
                    }
                }
            } else {
                // Runs inline on the main thread, so an exception thrown here is handled by the
                // outer catch.
                client.requestGeolocation()
            }
        } catch (e: VelveTecClientException) {
            // Covers exceptions from getting and configuring the client and from the inline
            // request, so each of these ends the request after one failure report.
            handleVelveTecClientException(event, e)
            return
        }
    }
}
