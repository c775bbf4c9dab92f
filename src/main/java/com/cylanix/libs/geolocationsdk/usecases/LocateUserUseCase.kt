/*
 * Checks that the configuration and then the session are valid before starting a locate-user flow,
 * and reports the first failure through the callback with MissingData before returning. The
 * configuration is checked first because the session-failure report needs its appDomain for region
 * and product. On success, an IN_PROGRESS status change is posted and the state manager receives a
 * request carrying the configuration snapshot. One FlowIdentifier built from reason and force
 * accompanies every report.
 */
package com.cylanix.libs.geolocationsdk.usecases

import com.cylanix.android.awsdkutils.eventbus.EventRegistry
import com.cylanix.libs.geolocationsdk.callbackdata.GeolocationError
import com.cylanix.libs.geolocationsdk.config.ConfigNotSetException
import com.cylanix.libs.geolocationsdk.config.IConfigStore
import com.cylanix.libs.geolocationsdk.velvetec.LocationStatus
import com.cylanix.libs.geolocationsdk.logging.DetailedInfoEvent
import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.cylanix.libs.geolocationsdk.logging.ILogHandler
import com.cylanix.libs.geolocationsdk.session.IGeolocationSessionStore
import com.cylanix.libs.geolocationsdk.statemanager.ISDKStateManager
import com.cylanix.libs.geolocationsdk.statemanager.SDKStateManagerEvent
import com.cylanix.libs.geolocationsdk.store.ICallbackStore
import com.cylanix.libs.geolocationsdk.store.SessionNotSetException

internal class LocateUserUseCase(
    private val configStore: IConfigStore,
    private val sessionStore: IGeolocationSessionStore,
    private val callbackStore: ICallbackStore,
    private val logHandler: ILogHandler,
    private val bus: EventRegistry,
    private val sdkStateManager: ISDKStateManager,
) {
    fun execute(reason: String, force: Boolean = false) {
        val flowIdentifier = FlowIdentifier(reason, force)
        // Throwing on an invalid configuration makes an invalid value and a store exception share
        // the same catch path.
        val config = try {
            configStore.config.apply {
                if (!isValid()) throw ConfigNotSetException()
            }
        } catch (e: ConfigNotSetException) {
            // Only the configuration failure is logged; the session failure below goes straight to
            // the callback.
            logHandler.log(DetailedInfoEvent.INVALID_CONFIG, flowIdentifier)
            callbackStore.callback
                ?.locationFailureWithFlowIdentifier(
                    region = null,
                    product = null,
                    error = GeolocationError.MissingData("Config is not valid"),
                    flowIdentifier = flowIdentifier
                )
            return
        }

        try {
            sessionStore.getSession().apply {
                if (!isValid()) throw SessionNotSetException()
            }
        } catch (e: SessionNotSetException) {
            callbackStore.callback
                ?.locationFailureWithFlowIdentifier(
                    region = config.appDomain.getRegionOrNJ(),
                    product = config.appDomain.toProductArea().code,
                    error = GeolocationError.MissingData("Session is not valid"),
                    flowIdentifier = flowIdentifier
                )
            return
        }

        bus.post(GeolocationStatusChange(
            status = LocationStatus.IN_PROGRESS,
            region = config.appDomain.getRegionOrNJ(),
            product = config.appDomain.toProductArea().code,
            flowIdentifier = flowIdentifier
        ))
        // The config read once at the start is passed on, so later store changes do not affect
        // this flow.
        sdkStateManager.sendEvent(SDKStateManagerEvent.RequestLocateUserWithConfigSnapshot(config, flowIdentifier))
    }
}
