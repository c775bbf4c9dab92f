package com.evreren.mobile_sdk

import android.app.Application
import android.content.Intent
import android.os.Build
import app.crashreport.CrashReporter
import app.device2.DeviceInfoSource
import app.session2.SessionManager2
import app.spec.ErrorTracker
import app.utils.userAgent
import com.evreren.mobile_sdk.api_data.PXAPIDataManager
import com.evreren.mobile_sdk.api_data.PXErrorType
import com.evreren.mobile_sdk.detections.device.PXDeviceMotionManager
import com.evreren.mobile_sdk.doctor_app.PXDoctorAssetsManager
import com.evreren.mobile_sdk.doctor_app.ui.PXDoctorActivity
import com.evreren.mobile_sdk.local_data.DataStoreStorage
import com.evreren.mobile_sdk.local_data.StorageKey
import com.evreren.mobile_sdk.main.PXPolicy
import com.evreren.mobile_sdk.session.PXSessionsManager
import app.device2.MotionSample
import evreren.interceptor.ChallengeHandler
import evreren.interceptor.RequestHandler
import evreren.interceptor.RequestInterceptor
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import java.net.URI
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.LogConfiguration
import model.BlockResponse
import network.AssetPaths
import okhttp3.HttpUrl
import org.json.JSONArray
import org.json.JSONObject
import session.SessionInfo
import storage.SharedPrefsStorage
import storage.StorageGateway

/**
 * The bot-defense SDK. [start] registers the device with the collector, which issues a visitor id
 * and a token per app id; the token goes out in the headers of the app's requests. A request the
 * service blocks comes back with a challenge, which [handleResponse] solves to get a new token.
 *
 * The collector is https://collector-APPID.evreren.net; the system property
 * [COLLECTOR_URL_PROPERTY] points it elsewhere (for example at a local replacement).
 */
object EvreRen {
    const val COLLECTOR_URL_PROPERTY = "evreren.collector.url"
    const val AUTHORIZATION_HEADER = "X-PX-AUTHORIZATION"
    const val VID_HEADER = "X-PX-VID"
    private const val SDK_VERSION = "1.0.0"

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val apiClient = PXAPIDataManager()

    /** The last URL the app announced for each app id it asked with. */
    private val outgoingUrls = ConcurrentHashMap<String, String>()
    private val userIds = ConcurrentHashMap<String, String>()
    private var started = false
    private var sessionManager: SessionManager2? = null

    fun sdkVersion(): String = SDK_VERSION

    /**
     * Sets up the session and the storage, then registers each app id with the collector in the
     * background. Returns at once; [vid] and the headers are known once the collector answered.
     * When the policy asks for the doctor check, it fetches the doctor app's assets and opens the doctor app.
     */
    @JvmStatic
    fun start(
        application: Application,
        appIds: ArrayList<String>,
        delegate: EvreRenDelegate?,
        policy: PXPolicy,
    ) {
        require(appIds.isNotEmpty()) { "no app id" }
        PXSessionsManager.startSession(application, appIds, policy)
        LogConfiguration.appId = appIds.first()
        StorageGateway.application = application
        StorageGateway.storage = SharedPrefsStorage(application)
        StorageGateway.migrateSettings(DataStoreStorage.get(application), appIds)
        RequestInterceptor.requestHandler = Handlers
        RequestInterceptor.challengeHandler = Handlers
        PXDeviceMotionManager.startListening(application)
        CrashReporter.appId = appIds.first()
        if (!CrashReporter.initialized) {
            CrashReporter.previousHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(CrashReporter)
            CrashReporter.initialized = true
        }
        sessionManager = SessionManager2(application)
        started = true
        if (policy.doctorCheckEnabled) {
            PXDoctorAssetsManager(application).downloadAssets { }
            application.startActivity(Intent(application, PXDoctorActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        scope.launch {
            PXDeviceMotionManager.registerAppIds(appIds)
            appIds.forEach { appId ->
                try {
                    collect(appId)
                } catch (e: Exception) {
                    ErrorTracker.record(PXErrorType.CONNECTION_ERROR)
                }
            }
        }
    }

    /** The visitor id the collector issued for the app id, or null while there is none. */
    @JvmStatic
    fun vid(appId: String?): String? {
        val id = PXSessionsManager.resolveAppId(appId) ?: return null
        return StorageGateway.readValue(StorageKey.VID, id)?.takeIf { it.isNotEmpty() }
    }

    /** Sends the user id with the next collector request of the app id; null clears it. */
    @JvmStatic
    fun setUserId(userId: String?, appId: String?) {
        val id = PXSessionsManager.resolveAppId(appId) ?: return
        if (userId == null) userIds.remove(id) else userIds[id] = userId
        scope.launch {
            try {
                collect(id)
            } catch (e: Exception) {
                ErrorTracker.record(PXErrorType.CONNECTION_ERROR)
            }
        }
    }

    /** Tells the SDK which URL the next headers are for. */
    @JvmStatic
    fun registerOutgoingUrlRequest(url: String, appId: String?) {
        outgoingUrls[appId ?: ""] = url
    }

    /**
     * The headers to add to a request: the token and visitor id of the app id that the policy
     * gives the announced URL's host, else of [appId]. Empty while there is no token yet; null
     * before start.
     */
    @JvmStatic
    fun headersForURLRequest(appId: String?): HashMap<String, String>? {
        if (!started) return null
        val host = outgoingUrls[appId ?: ""]?.let { hostOf(it) }
        val id = host?.let { PXSessionsManager.policy.appIdForHost(it) }
            ?: PXSessionsManager.resolveAppId(appId)
            ?: return null
        return headersFor(id)
    }

    /**
     * Returns false when [response] is not a block of this service. Otherwise solves the challenge
     * in the background and calls [callback] with SOLVED (new token stored) or CANCELLED (the
     * service refused the answer or could not be reached).
     */
    @JvmStatic
    fun handleResponse(
        response: String,
        appId: String?,
        callback: ((EvreRenChallengeResult) -> Unit)?,
    ): Boolean {
        if (!started) return false
        val block = BlockResponse.parse(response) ?: return false
        scope.launch {
            val solved = solve(block, appId)
            callback?.invoke(if (solved) EvreRenChallengeResult.SOLVED else EvreRenChallengeResult.CANCELLED)
        }
        return true
    }

    private fun headersFor(appId: String): HashMap<String, String> {
        val headers = HashMap<String, String>()
        StorageGateway.readValue(StorageKey.TOKEN, appId)?.takeIf { it.isNotEmpty() }?.let {
            headers[AUTHORIZATION_HEADER] = it
        }
        StorageGateway.readValue(StorageKey.VID, appId)?.takeIf { it.isNotEmpty() }?.let {
            headers[VID_HEADER] = it
        }
        return headers
    }

    private fun hostOf(url: String): String? = try {
        URI(url).host
    } catch (e: Exception) {
        null
    }

    internal fun collectorUrl(appId: String): String =
        System.getProperty(COLLECTOR_URL_PROPERTY)?.trimEnd('/')
            ?: AssetPaths.format("https://collector-%@.evreren.net", appId.lowercase())

    private fun requestHeaders() = hashMapOf(
        "Content-Type" to "application/json",
        "User-Agent" to userAgent(),
    )

    /**
     * Sends the device's data for the app id (stored visitor id, user id, motion samples, error
     * count) and stores the visitor id and token that come back.
     */
    private suspend fun collect(appId: String) {
        val session = sessionManager?.let {
            it.getSession() ?: it.startSession(SessionInfo(appId), DeviceInfoSource())
        }
        val crashReport = StorageGateway.readValue(StorageKey.EXCEPTION, appId)?.takeIf { it.isNotEmpty() }
        val samples = ArrayList<MotionSample>()
        PXDeviceMotionManager.pullMotionData(appId, samples)
        val motion = JSONArray()
        samples.forEach {
            motion.put(JSONArray().put(it.time).put(it.pitch).put(it.roll).put(it.azimuth))
        }
        val payload = JSONObject()
            .put("appId", appId)
            .putOpt("vid", vid(appId))
            .putOpt("userId", userIds[appId])
            .put("uuid", PXSessionsManager.sessionUuid)
            .put("sdkVersion", SDK_VERSION)
            .put("os", "Android ${Build.VERSION.RELEASE}")
            .put("model", Build.MODEL ?: "")
            .put("motion", motion)
            .put("connectionErrors", ErrorTracker.count(PXErrorType.CONNECTION_ERROR))
            .putOpt("resumeCount", session?.stats?.count)
            .putOpt("crashReport", crashReport)
        val answer = apiClient.executeRequest(
            "${collectorUrl(appId)}/api/v1/collector/mobile",
            0,
            requestHeaders(),
            payload.toString(),
            true,
        ) as JSONObject
        store(appId, answer)
        if (crashReport != null) StorageGateway.writeValue("", StorageKey.EXCEPTION, appId)
    }

    /** The token goes first, so a visitor id that can be read always comes with its token. */
    private fun store(appId: String, answer: JSONObject) {
        StorageGateway.writeValue(answer.getString("token"), StorageKey.TOKEN, appId)
        StorageGateway.writeValue(answer.getString("vid"), StorageKey.VID, appId)
    }

    /**
     * Works out the challenge and sends the answer; true when the service accepted it and issued
     * a new token.
     */
    internal suspend fun solve(block: BlockResponse, appId: String?): Boolean {
        val id = PXSessionsManager.resolveAppId(block.appId) ?: PXSessionsManager.resolveAppId(appId) ?: return false
        return try {
            val answer = proofOfWork(block.nonce, block.difficulty)
            val body = JSONObject()
                .put("appId", block.appId)
                .put("uuid", block.uuid)
                .put("vid", block.vid)
                .put("answer", answer)
            val response = apiClient.executeRequest(
                "${collectorUrl(id)}/api/v1/challenge/solve",
                0,
                requestHeaders(),
                body.toString(),
                false,
            ) as HttpResponse
            if (response.status.value != 200) return false
            store(id, JSONObject(response.bodyAsText()))
            true
        } catch (e: Exception) {
            ErrorTracker.record(PXErrorType.CONNECTION_ERROR)
            false
        }
    }

    /** The least number n for which SHA-256("nonce:n") starts with [difficulty] zero bits. */
    internal fun proofOfWork(nonce: String, difficulty: Int): Long {
        val digest = MessageDigest.getInstance("SHA-256")
        var n = 0L
        while (leadingZeroBits(digest.digest("$nonce:$n".toByteArray())) < difficulty) n++
        return n
    }

    internal fun leadingZeroBits(hash: ByteArray): Int {
        var bits = 0
        for (b in hash) {
            val v = b.toInt() and 0xff
            if (v == 0) {
                bits += 8
            } else {
                return bits + Integer.numberOfLeadingZeros(v) - 24
            }
        }
        return bits
    }

    /** The SDK's side of [RequestInterceptor]. */
    private object Handlers : RequestHandler, ChallengeHandler {
        override fun headersFor(url: URL): Map<String, String>? {
            val id = PXSessionsManager.policy.appIdForHost(url.host)
                ?: PXSessionsManager.resolveAppId(null)
                ?: return null
            return headersFor(id)
        }

        override fun parseBlockResponse(uri: URL, responseBodyS: String): BlockResponse? =
            BlockResponse.parse(responseBodyS)

        override suspend fun handleChallenge(url: HttpUrl, blockResponse: BlockResponse): Boolean =
            solve(blockResponse, null)
    }
}
