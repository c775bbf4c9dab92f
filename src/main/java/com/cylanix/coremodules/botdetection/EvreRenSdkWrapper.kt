/*
 * Implements BotStorage on top of the EvreRen SDK. start builds a PXPolicy that maps host lists to
 * five fixed app ids, logs the attempt, starts the SDK with those ids and reports the outcome
 * through completion. The other overrides each forward to one static EvreRen call whose name
 * differs from the override's. The wrapper keeps no state beyond its logger.
 */
package com.cylanix.coremodules.botdetection

import android.app.Application
import com.evreren.mobile_sdk.EvreRen
import com.evreren.mobile_sdk.EvreRenChallengeResult
import com.evreren.mobile_sdk.main.PXPolicy
import com.evreren.mobile_sdk.main.PXPolicyUrlRequestInterceptionType

/**
 * Adapts the EvreRen SDK to BotStorage; every override forwards to a single static EvreRen
 * call.
 */
internal class EvreRenSdkWrapper constructor(
    private val logEventUseCase: CorePxLogger,
) : BotStorage {

    companion object {}

    /**
     * The appId argument appears only in the failure log; the SDK is started with the five fixed
     * ids below.
     */
    override fun start(
        application: Application,
        appId: String,
        doctorCheckEnabled: Boolean,
        completion: (Boolean) -> Unit,
    ) {

        // Each setDomains call binds a host list to one app id. The same five ids are passed to
        // EvreRen.start below, so a new id must be added in both places.
        val policy = PXPolicy()

        policy.setDomains(
            arrayListOf(
                "sportsbook.example",
                "games-one.example",
                "games-two.example"
            ),
            "PX_APP_ID_1"
        )

        policy.setDomains(
            arrayListOf(
                "devhost.example",
                "testbox.example"
            ),
            "PX_APP_ID_2"
        )

        policy.setDomains(
            arrayListOf(
                "racing.sportsbook.example"
            ),
            "PX_APP_ID_3"
        )

        policy.setDomains(
            arrayListOf(
                "staging.racing.sportsbook.example"
            ),
            "PX_APP_ID_4"
        )

        policy.setDomains(
            arrayListOf(
                "racing.qa.devhost.example"
            ),
            "PX_APP_ID_5"
        )

        policy.setDoctorCheckEnabled(doctorCheckEnabled)

        policy.setUrlRequestInterceptionType(PXPolicyUrlRequestInterceptionType.NONE)
        // The start log and the SDK start share this try, so a throw from either ends in the
        // failure branch with completion(false).
        try {
            // This id list is only logged; it repeats the list passed to EvreRen.start and must be
            // kept in step with it by hand.
            logEventUseCase.logEvent(
                "wrapper-init-px-start",
                mapOf(
                    "appIds" to arrayListOf(
                        "PX_APP_ID_1",
                        "PX_APP_ID_2",
                        "PX_APP_ID_3",
                        "PX_APP_ID_4",
                        "PX_APP_ID_5"
                    ).toString(),
                    "policy" to policy.toString()
                )
            )
            EvreRen.start(
                application,
                arrayListOf(
                    "PX_APP_ID_1",
                    "PX_APP_ID_2",
                    "PX_APP_ID_3",
                    "PX_APP_ID_4",
                    "PX_APP_ID_5"
                ),
                null,
                policy
            )
        } catch (e: Exception) {
            logEventUseCase.logEvent(
                "wrapper-init-px-failed",
                mapOf(
                    "appId" to appId,
                    "error" to e.toString()
                )
            )
            // Returning here stops completion from also being called with true below.
            completion(false)
            return
        }
        logEventUseCase.logEvent("wrapper-init-px-success")
        completion(true)
    }

    /**
     * A null vid from the SDK becomes an empty string, so callers never receive null.
     */
    override fun getStoredValue(key: String?): String = EvreRen.vid(key) ?: ""

    override fun storeValue(key: String?, value: String?) = EvreRen.setUserId(key, value)

    override fun getCookieMap(key: String?) = EvreRen.headersForURLRequest(key)

    /**
     * handleResponse takes its arguments in a different order: the response string first, then
     * appId, then the callback.
     */
    override fun validate(appId: String, responseString: String, callback: (EvreRenChallengeResult) -> Unit) =
        EvreRen.handleResponse(responseString, appId, callback)

    override fun removeValue(url: String, value: String?) =
        EvreRen.registerOutgoingUrlRequest(url, value)

}
