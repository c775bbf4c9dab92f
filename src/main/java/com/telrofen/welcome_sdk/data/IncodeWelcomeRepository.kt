package com.telrofen.welcome_sdk.data

import android.app.Application
import com.telrofen.welcome_obf.AnalyticsEvent
import com.telrofen.welcome_obf.AttemptStatus
import com.telrofen.welcome_obf.FaceLoginAttempt
import com.telrofen.welcome_obf.LivenessStatRequest
import com.telrofen.welcome_obf.ConnectivityInterceptor
import com.telrofen.welcome_obf.FlowIndexHolder
import com.telrofen.welcome_obf.FlowResponseParser
import com.telrofen.welcome_obf.IdSummary
import com.telrofen.welcome_obf.OmniApi
import com.telrofen.welcome_obf.OtpChannel
import com.telrofen.welcome_obf.PrefillPhoneResponse
import com.telrofen.welcome_sdk.SessionConfig
import com.telrofen.welcome_sdk.data.remote.beans.Flow
import com.telrofen.welcome_sdk.data.remote.beans.ResponseOCRData
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import com.telrofen.welcome_sdk.data.remote.beans.ResponseWorkflowInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.telrofen.welcome_sdk.modules.Modules
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * The SDK's access to the backend (OmniApi): sessions, flows and the maintenance calls. The
 * session token returned by omni/start is sent as X-Incode-Hardware-Id on every later call.
 */
class IncodeWelcomeRepository(
    private val application: Application,
    apiUrl: String,
    private val apiKey: String?,
    loggingEnabled: Boolean,
) {
    /** Token and interview id of the session the server created. */
    data class SessionInfo(val token: String, val interviewId: String?)

    @Volatile
    var token: String = ""
        private set

    @Volatile
    var interviewId: String? = null
        private set

    @Volatile
    var prefilledPhoneNumber: String? = null
        private set

    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(if (apiUrl.endsWith("/")) apiUrl else "$apiUrl/")
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(ConnectivityInterceptor(application))
                .addInterceptor { chain ->
                    val builder = chain.request().newBuilder().header("api-version", "1.0")
                    apiKey?.let { builder.header("x-api-key", it) }
                    chain.proceed(builder.build())
                }
                .build()
        )
        .build()

    val api: OmniApi = retrofit.create(OmniApi::class.java)

    init {
        if (loggingEnabled) {
            logging.Logger.d("Backend at %s", apiUrl)
        }
    }

    /** Set when the server offers translated strings for the SDK screens. */
    @Volatile
    var dynamicLocalizationAvailable: Boolean = false

    fun isDynamicLocalizationAvailable(): Boolean = dynamicLocalizationAvailable

    fun setPrefilledPhoneNumber(phone: String?) {
        prefilledPhoneNumber = phone
    }

    /** Creates the session; its token is kept for every later call. */
    fun startSession(config: SessionConfig, integrationType: IntegrationType, clientExperimentId: String?): Single<SessionInfo> {
        val body = JSONObject()
            .put("integrationType", integrationType.name)
            .putOpt("configurationId", config.configurationId)
            .putOpt("interviewId", config.interviewId)
            .putOpt("externalId", config.externalId)
            .putOpt("externalCustomerId", config.externalCustomerId)
            .putOpt("externalToken", config.externalToken)
            .putOpt("queueName", config.queueName)
            .putOpt("clientExperimentId", clientExperimentId)
        config.validationModuleList?.let { list -> body.put("validationModules", JSONArray(list.map { it.name })) }
        return api.sessionStart(json(body))
            .map { response ->
                val reply = JSONObject(response.string())
                val session = SessionInfo(reply.getString("token"), reply.optString("interviewId").ifEmpty { null })
                token = session.token
                interviewId = session.interviewId
                session
            }
    }

    fun getWorkflowInfo(): Observable<ResponseWorkflowInfo> =
        api.getWorkflowInfo(token).map { ResponseWorkflowInfo.parse(it.string()) }

    fun getFlowIndexHolder(): Single<FlowIndexHolder> =
        api.getOnboardingFlow(token).map { body ->
            val text = body.string()
            // The flow also says whether the phone step asks for the marketing opt-in, and for whom.
            JSONObject(text).let { json ->
                optInEnabled = json.optBoolean("optInEnabled", false)
                optInCompanyName = json.optString("optInCompanyName")
            }
            FlowIndexHolder.parse(text)
        }.firstOrError()

    fun getPrefilledPhone(): Single<PrefillPhoneResponse> =
        api.getPhone(token).map { PrefillPhoneResponse.parse(it.string()) }.firstOrError()

    fun fetchGoogleWalletRequest(): Single<String> =
        api.requestGoogleWallet(token).map { JSONObject(it.string()).optString("request") }.firstOrError()

    fun fetchFlows(): Observable<FlowResponseParser> =
        api.getAllFlows(token).map { FlowResponseParser.parse(it) }

    fun fetchFlow(flowId: String): Observable<Flow> =
        api.getFlowById(token, flowId).map { body ->
            Flow.parseFlowOrNull(JSONObject(body.string())) ?: throw IllegalStateException("Flow $flowId could not be read")
        }

    fun deleteUser(customerId: String): Observable<ResponseSuccess> =
        api.deleteCustomer(token, customerId).map { ResponseSuccess.parse(it.string()) }

    /** Sends the selfie at [selfiePath] to be compared with the session's face. */
    fun verifyFace(selfiePath: String): Observable<ResponseSuccess> {
        val image = android.util.Base64.encodeToString(File(selfiePath).readBytes(), android.util.Base64.NO_WRAP)
        return api.verifyFace(token, json(JSONObject().put("base64Image", image))).map { ResponseSuccess.parse(it.string()) }
    }

    /** The session's folder for screen and video recordings. */
    fun recordingsDir(): File = File(application.cacheDir, "recordings/" + (interviewId ?: "no_session")).apply { mkdirs() }

    /** Uploads the selfie [jpeg] as the session's face; [captureType] says how it was taken. */
    fun addFace(jpeg: ByteArray, captureType: com.telrofen.welcome_obf.CaptureType): Observable<ResponseSuccess> {
        val image = android.util.Base64.encodeToString(jpeg, android.util.Base64.NO_WRAP)
        return api.addFace(token, json(JSONObject().put("base64Image", image)), captureType, "selfie")
            .map { ResponseSuccess.parse(it.string()) }
    }

    /** Uploads a document (proof of address ...) of [type] as [format] ("pdf", "jpg"). */
    fun addDocument(type: DocumentType, content: ByteArray, format: String): Observable<ResponseSuccess> {
        val base64 = android.util.Base64.encodeToString(content, android.util.Base64.NO_WRAP)
        return api.addDocument(token, type.name, format, "", json(JSONObject().put("base64Data", base64)), requestCounter.incrementAndGet())
            .map { ResponseSuccess.parse(it.string()) }
    }

    private val requestCounter = java.util.concurrent.atomic.AtomicInteger()

    // ----- ID capture -----

    private val capturedIdTypes = java.util.concurrent.ConcurrentHashMap<com.telrofen.welcome_sdk.IdCategory, com.telrofen.welcome_sdk.modules.IdScan.IdType>()

    /** The kind of ID whose front was captured for [category]; its back is captured as the same kind. */
    fun getIdType(category: com.telrofen.welcome_sdk.IdCategory): com.telrofen.welcome_sdk.modules.IdScan.IdType? = capturedIdTypes[category]

    fun setIdType(category: com.telrofen.welcome_sdk.IdCategory, idType: com.telrofen.welcome_sdk.modules.IdScan.IdType) {
        capturedIdTypes[category] = idType
    }

    /** Uploads one side of the session's ID ([front] or back) as a JPEG; [captureType] and [metadata] say how it was taken. */
    fun addIdSide(front: Boolean, jpeg: ByteArray, captureType: com.telrofen.welcome_obf.CaptureType, metadata: com.telrofen.welcome_obf.CaptureMetadata? = null): Observable<ResponseSuccess> {
        val body = json(JSONObject().put("base64Image", android.util.Base64.encodeToString(jpeg, android.util.Base64.NO_WRAP)).put("metadata", metadata?.toJson()))
        return (if (front) api.addFrontId(token, body, captureType) else api.addBackId(token, body, captureType))
            .map { ResponseSuccess.parse(it.string()) }
    }

    /** The Google Wallet request of the session's flow, when the flow offers a wallet ID. */
    @Volatile
    var googleWalletRequest: String? = null

    @Volatile
    private var walletIdVerified = false

    fun setWalletIdVerified(verified: Boolean) {
        walletIdVerified = verified
    }

    fun isWalletIdVerified(): Boolean = walletIdVerified

    /** Whether the retake screen may rotate the captured document (a server setting). */
    fun isEnabledRotationOnRetakeScreen(): Boolean = false

    /** Asks for a manual review of the session's selfie (after every attempt failed). */
    fun setManualSelfieCheckNeeded(needed: Boolean): Observable<ResponseSuccess> =
        api.updateOmniData(token, json(JSONObject().put("manualSelfieCheckNeeded", needed)))
            .map { ResponseSuccess.parse(it.string()) }

    fun getQueuePosition(): Observable<Int> =
        api.getFromUrl("omni/get/queue-position", token).map { JSONObject(it.string()).getInt("position") }

    /** Marks the session's onboarding finished on the server. */
    fun finishOnboarding(): Observable<ResponseSuccess> =
        api.finishStatus(token, json(JSONObject())).map { ResponseSuccess.parse(it.string()) }

    // ----- face-login attempts, kept in the encrypted preference store until sent -----

    private val attemptsLock = Any()

    private val securePrefs: android.content.SharedPreferences by lazy {
        com.telrofen.welcome_obf.IncodePreferencesManager.getPreferencesManager(application)
    }

    private fun readAttempts(): List<FaceLoginAttempt> {
        val text = securePrefs.getString(ATTEMPTS_KEY, null) ?: return emptyList()
        val array = JSONArray(text)
        return (0 until array.length()).map { FaceLoginAttempt.fromJson(array.getJSONObject(it)) }
    }

    private fun writeAttempts(attempts: List<FaceLoginAttempt>) {
        val array = JSONArray()
        attempts.forEach { array.put(it.toJson()) }
        securePrefs.edit().putString(ATTEMPTS_KEY, array.toString()).commit()
    }

    /** Stores a new attempt (PENDING) and returns it with its id. */
    fun saveFaceLoginAttempt(attempt: FaceLoginAttempt): Single<FaceLoginAttempt> = Single.fromCallable {
        synchronized(attemptsLock) {
            val attempts = readAttempts()
            val saved = attempt.copy(id = (attempts.maxOfOrNull { it.id } ?: 0L) + 1, status = AttemptStatus.PENDING)
            writeAttempts(attempts + saved)
            saved
        }
    }

    fun getFaceLoginAttemptsByStatus(statuses: List<AttemptStatus>): Single<List<FaceLoginAttempt>> =
        Single.fromCallable { synchronized(attemptsLock) { readAttempts().filter { it.status in statuses } } }

    /** Like [getFaceLoginAttemptsByStatus], limited to the attempts of the running sync. */
    fun getFaceLoginAttemptsByStatusFromCurrentSyncSession(statuses: List<AttemptStatus>, ids: List<Long>): Single<List<FaceLoginAttempt>> =
        Single.fromCallable { synchronized(attemptsLock) { readAttempts().filter { it.status in statuses && it.id in ids } } }

    fun updateFaceLoginAttempt(attempt: FaceLoginAttempt): Completable = Completable.fromAction {
        synchronized(attemptsLock) {
            writeAttempts(readAttempts().map { if (it.id == attempt.id) attempt else it })
        }
    }

    /** Sends one attempt's liveness stats (needs no session). */
    fun insertLivenessStat(request: LivenessStatRequest): Single<ResponseSuccess> =
        api.postLivenessStat(token, json(request.toJson())).map { ResponseSuccess.parse(it.string()) }.firstOrError()

    /** Sends an analytics event; without a session, or when it fails, the event is only logged. */
    fun postEvent(event: AnalyticsEvent, module: Modules) {
        if (token.isEmpty()) {
            logging.Logger.d("Event %s of %s dropped: no session", event.type, module.name)
            return
        }
        api.postInterviewEvent(token, json(event.toJson()))
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { error -> logging.Logger2.instance.logFailure(error, "Couldn't send event %s", event.type) })
    }

    // ----- phone and e-mail steps -----

    @Volatile
    private var optInEnabled: Boolean = false

    @Volatile
    private var optInCompanyName: String = ""

    fun isOptInEnabled(): Boolean = optInEnabled

    fun getOptInCompanyName(): String = optInCompanyName

    /** Stores the session's phone number; [optInGranted] is the user's answer to the opt-in. */
    fun addPhone(phone: String, optInGranted: Boolean): Observable<ResponseSuccess> =
        api.addPhone(token, json(JSONObject().put("phone", phone).put("optInGranted", optInGranted)))
            .map { ResponseSuccess.parse(it.string()) }

    /** Stores the session's e-mail; with [otpVerificationEnabled] the server also sends it a code. */
    fun addEmail(email: String, otpVerificationEnabled: Boolean): Observable<ResponseSuccess> =
        api.addEmail(token, json(JSONObject().put("email", email).put("sendOtp", otpVerificationEnabled)))
            .map { ResponseSuccess.parse(it.string()) }

    /** Sends a new one-time code over [channel]. */
    fun sendOtp(channel: OtpChannel): Observable<ResponseSuccess> =
        api.sendOtp(token, channel.name).map { ResponseSuccess.parse(it.string()) }

    /** Checks [code] against the last code sent over [channel]. */
    fun compareOtp(code: String, channel: OtpChannel): Observable<ResponseSuccess> =
        api.compareOtp(token, code, channel.name).map { ResponseSuccess.parse(it.string()) }

    // ----- process-ID, face match, watchlist and consent steps -----

    /**
     * Has the server process the session's ID (its images mirrored when [flipImages]), then reads
     * what it found: the OCR data and the ID's summary. A refused processing fails the stream.
     */
    fun processId(flipImages: Boolean): Observable<Pair<ResponseOCRData, IdSummary>> =
        api.getFromUrl("omni/process/id?flipImages=$flipImages", token)
            .map { body ->
                if (!ResponseSuccess.parse(body.string()).isSuccess) throw IllegalStateException("The ID could not be processed")
            }
            .flatMap { api.getFromUrl("omni/get/ocr-data", token) }
            .map { ResponseOCRData.parse(it.string()) }
            .flatMap { ocr -> api.getIdSummary(token).map { ocr to IdSummary.parse(it.string()) } }

    /** Asks the server to compare the session's ID face with its selfie ([imageType]: the match type). */
    fun processFace(imageType: String?): Observable<JSONObject> =
        api.processFace(token, imageType).map { JSONObject(it.string()) }

    /** Checks the session's data against the custom watchlist; success means no hit. */
    fun processCustomWatchlist(): Observable<ResponseSuccess> =
        api.processWatchlist(token).map { ResponseSuccess.parse(it.string()) }

    /** The combined consent [id] in [languageTag]: title, content, languageConsentId and checkboxes. */
    fun getCombinedConsent(id: String, languageTag: String): Single<JSONObject> =
        api.getCombinedConsent(token, id, languageTag).map { JSONObject(it.string()) }

    /** Signs the combined consent with the user's [checkboxes] (checkbox id to ticked). */
    fun signCombinedConsent(languageConsentId: String, checkboxes: Map<String, Boolean>): Single<ResponseSuccess> =
        api.signCombinedConsent(
            token,
            json(JSONObject().put("languageConsentId", languageConsentId).put("checkboxes", JSONObject(checkboxes))),
        ).map { ResponseSuccess.parse(it.string()) }

    // ----- CURP and dynamic forms steps -----

    /** Has the registry check [curp]; success means it holds the CURP. */
    fun validateCurp(curp: String): Observable<ResponseSuccess> =
        api.addCurpV2(token, json(JSONObject().put("curp", curp))).map { ResponseSuccess.parse(it.string()) }

    /** Asks the registry for the CURP of the session's ID holder with [firstLastName]; "" when it has none. */
    fun generateCurp(firstLastName: String): Observable<String> =
        api.addCurp(token, json(JSONObject().put("firstLastName", firstLastName))).map { JSONObject(it.string()).optString("curp") }

    /** Sends the answers of a dynamic form ([answers]: question id to answer, in order). */
    fun submitFormAnswers(answers: Map<String, String>): Single<ResponseSuccess> {
        val array = JSONArray()
        answers.forEach { (id, answer) -> array.put(JSONObject().put("questionId", id).put("answer", answer)) }
        return api.submitFormAnswer(token, json(JSONObject().put("answers", array))).map { ResponseSuccess.parse(it.string()) }
    }

    private fun json(body: JSONObject): RequestBody = body.toString().toRequestBody(JSON)

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private const val ATTEMPTS_KEY = "face_login_attempts"
    }
}
