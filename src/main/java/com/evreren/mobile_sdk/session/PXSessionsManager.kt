package com.evreren.mobile_sdk.session

import android.app.Application
import com.evreren.mobile_sdk.main.PXPolicy
import java.util.Date
import java.util.UUID

/**
 * The SDK's session: the application it was started with, when, for which app ids and policy.
 */
object PXSessionsManager {
    @JvmField
    var application: Application? = null

    var sessionStartDate: Date = Date()

    /** Sent with every collector request of this session. */
    var sessionUuid: String = UUID.randomUUID().toString()

    val appIds = ArrayList<String>()

    var policy: PXPolicy = PXPolicy()

    fun startSession(application: Application, appIds: List<String>, policy: PXPolicy) {
        this.application = application
        this.sessionStartDate = Date()
        this.sessionUuid = UUID.randomUUID().toString()
        this.appIds.clear()
        this.appIds.addAll(appIds)
        this.policy = policy
    }

    /**
     * [appId] itself when the session holds it, else the first app id; null before start.
     */
    fun resolveAppId(appId: String?): String? =
        if (appId != null && appIds.contains(appId)) appId else appIds.firstOrNull()
}
