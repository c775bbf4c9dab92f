package com.telrofen.welcome_sdk

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.StatFs
import com.telrofen.welcome_obf.ApiClient
import com.telrofen.welcome_obf.FetchTracker
import com.telrofen.welcome_obf.FaceLoginAttemptSyncer
import com.telrofen.welcome_obf.FlowIndexHolder
import com.telrofen.welcome_obf.FlowResponseParser
import com.telrofen.welcome_obf.KoinManager
import com.telrofen.welcome_obf.ModuleConfig
import com.telrofen.welcome_obf.ModuleFactory
import com.telrofen.welcome_obf.ModuleRequest
import com.telrofen.welcome_obf.OnboardingSetupListener
import com.telrofen.welcome_obf.OnboardingSyncManager
import com.telrofen.welcome_obf.OpenTokSessionType
import com.telrofen.welcome_obf.PrefillPhoneResponse
import com.telrofen.welcome_obf.ScreenProvider
import com.telrofen.welcome_obf.SdkEventHandler
import com.telrofen.welcome_obf.WorkflowModule
import com.telrofen.welcome_obf.FeatureGate
import com.telrofen.welcome_sdk.commons.IncodeUXConfig
import com.telrofen.welcome_sdk.commons.RecogManager
import com.telrofen.welcome_sdk.commons.theme.IncodeThemeConfig
import com.telrofen.welcome_sdk.data.FaceLoginAttemptSyncError
import com.telrofen.welcome_sdk.data.FaceLoginAttemptSyncErrorWrapper
import com.telrofen.welcome_sdk.data.FaceLoginAttemptSyncResult
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.IntegrationType
import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.DelayedOnboardingSyncError
import com.telrofen.welcome_sdk.data.remote.beans.Flow
import com.telrofen.welcome_sdk.data.remote.beans.ResponseOCRData
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess
import com.telrofen.welcome_sdk.data.remote.beans.ResponseWorkflowInfo
import com.telrofen.welcome_sdk.listeners.BaseListener
import com.telrofen.welcome_sdk.listeners.OnboardingSessionListener
import com.telrofen.welcome_sdk.listeners.SyncDelayedOnboardingListener
import com.telrofen.welcome_sdk.listeners.SyncFaceLoginAttemptsListener
import com.telrofen.welcome_sdk.modules.BaseModule
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.modules.SelfieScan
import com.telrofen.welcome_sdk.results.BaseResult
import com.telrofen.welcome_sdk.results.CurpValidationResult
import com.telrofen.welcome_sdk.results.EventResult
import com.telrofen.welcome_sdk.results.InterviewEventResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.results.SelfieScanResult
import com.telrofen.welcome_sdk.ui.camera.videostreaming.VideoStreamingManager
import com.telrofen.welcome_sdk.ui.id_capture.non_ui.NonUiIdScanController
import com.telrofen.welcome_sdk.ui.selfie_capture.non_ui.NonUiSelfieScanController
import consumers.ResultConsumer
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.rx2.asFlow
import java.net.HttpURLConnection
import logging.Logger
import logging.Logger2
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * The SDK facade: built once through [Builder], then reached with [getInstance]. It starts
 * onboarding sessions and workflows against the backend, runs their modules in order and offers
 * the maintenance calls (flows, delete user, syncing what was stored offline).
 */
class IncodeWelcome private constructor(
    val application: Application,
    val apiUrl: String,
    val apiKey: String?,
    val loggingEnabled: Boolean,
    val clientExperimentId: String?,
    val sslConfig: SSLConfig?,
    sdkMode: SdkMode,
) {

    // ----------------------------------------------------------------------------------------
    // State
    // ----------------------------------------------------------------------------------------

    var sdkMode: SdkMode? = sdkMode
        internal set

    var commonConfig: CommonConfig = CommonConfig.Builder().build()
        private set

    val incodeThemeConfig: IncodeThemeConfig?
        get() = commonConfig.themeConfig

    var internalConfig: InternalConfig = InternalConfig()
        private set

    /** Thresholds of the on-device face checks. */
    val settings: Settings = Settings()

    /** Network, repository and recognition objects of the SDK. */
    val incodeWelcomeRepositoryComponent: RepositoryComponent = RepositoryComponent(this)

    /** Stores of the onboardings captured offline (CAPTURE_ONLY mode), synced later. */
    val delayedOnboardingRepositoryComponent: ScreenProvider by lazy {
        com.telrofen.welcome_obf.DaggerOnboardingComponent.builder()
            .dependencies(incodeWelcomeRepositoryComponent.appComponent)
            .build()
    }

    val incodeWelcomeRepository: IncodeWelcomeRepository
        get() = incodeWelcomeRepositoryComponent.incodeRepository

    val videoStreamingManager: VideoStreamingManager by lazy { VideoStreamingManager(application) }

    /** Motion tracking of the running selfie module; null while none runs. */
    var movementDetector: MovementDetector? = null

    val screenRecordingManager = ScreenRecordingManager()

    /** Every workflow module, as it is started. */
    val nextWorkflowModuleBus: PublishSubject<WorkflowModule> = PublishSubject.create()

    /** Results published by the running modules. */
    val moduleResultsBus: PublishSubject<BaseResult> = PublishSubject.create()

    val eventResultBus: PublishSubject<EventResult> = PublishSubject.create()

    val interviewEventResultBus: PublishSubject<InterviewEventResult> = PublishSubject.create()

    val curpValidationResultBus: PublishSubject<CurpValidationResult> = PublishSubject.create()

    val acceptVideoSelfieBus: PublishSubject<BaseResult> = PublishSubject.create()

    /** Index of a module whose screen must close now. */
    val closeCurrentModuleBus: PublishSubject<Int> = PublishSubject.create()

    /** [closeCurrentModuleBus] as a Flow, for the screens' coroutines. */
    val closeCurrentModuleSignal: kotlinx.coroutines.flow.Flow<Int>
        get() = closeCurrentModuleBus.asFlow()

    /** Subscriptions of the running flow; disposed when it ends. */
    var moduleCompositeDisposable = CompositeDisposable()
        private set

    private val disposables = CompositeDisposable()

    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    /** Set from the workflow info: create an identity when the workflow succeeds. */
    var autoCreateIdentityIfSuccessful: Boolean = false

    var isFlowConfigV2: Boolean = false
        private set

    /** The modules of the running flow, the index of the current one, and who hears of them. */
    var currentFlowConfig: FlowConfig? = null
        private set
    var currentModuleIndex: Int = -1
        private set
    private var currentListener: OnboardingSetupListener? = null
    private var currentContext: Context? = null

    val currentModule: BaseModule?
        get() = currentFlowConfig?.modules?.getOrNull(currentModuleIndex)

    /** Module whose screen is being recorded, and whose frames are streamed (null when none). */
    var currentRecordModule: com.telrofen.welcome_obf.RecordingModule? = null
    var currentStreamFramesModule: Modules? = null

    val isRecording: Boolean
        get() = screenRecordingManager.isRecording

    /** Free disk space found when the flow started, in bytes. */
    var availableDiskSpace: Long = -1L
        private set

    private var activityStackTracking = false

    // ----------------------------------------------------------------------------------------
    // Builder and listeners
    // ----------------------------------------------------------------------------------------

    /** Configures and creates the single SDK instance; [build] also starts the DI container. */
    class Builder @JvmOverloads constructor(
        private val application: Application,
        private val apiUrl: String,
        private val apiKey: String? = null,
    ) {
        private var loggingEnabled = false
        private var clientExperimentId: String? = null
        private var sslConfig: SSLConfig? = null
        private var sdkMode: SdkMode = SdkMode.STANDARD

        fun setLoggingEnabled(value: Boolean) = apply { loggingEnabled = value }
        fun setClientExperimentId(value: String?) = apply { clientExperimentId = value }
        fun setSSLConfig(value: SSLConfig?) = apply { sslConfig = value }
        fun setSdkMode(value: SdkMode) = apply { sdkMode = value }

        /** Replaces any earlier instance (its flow is stopped) and starts the DI container. */
        fun build(): IncodeWelcome {
            require(apiUrl.isNotBlank()) { "apiUrl must not be blank" }
            sInstance?.release()
            val welcome = IncodeWelcome(application, apiUrl, apiKey, loggingEnabled, clientExperimentId, sslConfig, sdkMode)
            sInstance = welcome
            KoinManager.start(application)
            return welcome
        }
    }

    /** Host callbacks of a running onboarding; every method has an empty default. */
    abstract class OnboardingListener : OnboardingSessionListener, com.telrofen.welcome_sdk.listeners.SelfieScanListener {
        open fun onSuccess() {}
        override fun onError(error: Throwable) {}
        override fun onUserCancelled() {}
        override fun onOnboardingSessionCreated(clientSessionId: String?, sessionToken: String?, error: String) {}
        open fun onModuleStarted(module: BaseModule) {}
        open fun onIdScanReady(controller: NonUiIdScanController) {}
        override fun onSelfieScanReady(controller: NonUiSelfieScanController) {}
        override fun onSelfieScanCompleted(result: SelfieScanResult) {}
        override fun onSelfieScanAttemptCompleted(result: SelfieScanResult) {}
    }

    interface DeleteUserListener {
        fun onUserDeleted()
        fun onError(error: DeleteUserError)
    }

    enum class DeleteUserError {
        UNAUTHORIZED_TOKEN,
        NOT_FOUND,
        UNKNOWN,
    }

    interface FetchFlowsListener {
        fun onFlowsFetched(flows: List<Flow>)
        fun onError(error: Throwable)
    }

    interface FetchFlowListener {
        fun onFlowFetched(flow: Flow)
        fun onError(error: Throwable)
    }

    interface VerifyListener {
        fun onVerified(success: Boolean)
        fun onError(error: Throwable)
    }

    /** Pinned certificate hashes per host; null or empty pins nothing. */
    /** Thresholds of the on-device face checks (eyes closed, glasses), 0..1. */
    class Settings(
        private val eyesCheckThreshold: Float = 0.5f,
        private val glassesCheckThreshold: Float = 0.5f,
    ) {
        fun eyesCheckThreshold(): Float = eyesCheckThreshold
        fun glassesCheckThreshold(): Float = glassesCheckThreshold
    }

    class SSLConfig(val pins: Map<String, List<String>> = emptyMap())

    /** Result of the screen-recording permission request (MediaProjection). */
    class PermissionData(val data: Intent?, val resultCode: Int)

    /** OCR data the server read from the ID. */
    class OCRData(val response: ResponseOCRData?) {
        companion object {
            @JvmStatic
            fun createTestData(): OCRData = OCRData(null)
        }
    }

    /** The modules of one flow, in the order they run. */
    class FlowConfig(
        val flowId: String?,
        val name: String?,
        val modules: List<BaseModule>,
    ) {
        override fun toString(): String = "FlowConfig(flowId=$flowId, name=$name, modules=$modules)"
    }

    /** Settings a flow runs with, taken from the session config and the flow itself. */
    class InternalConfig(
        val sessionConfig: SessionConfig? = null,
        val flowConfig: FlowConfig? = null,
        val uxConfig: IncodeUXConfig = IncodeUXConfig.Builder().build(),
        val e2eEncryptionAlgorithm: SessionConfig.E2eEncryptionAlgorithm? = sessionConfig?.e2eEncryptionAlgorithm,
        val selfieScoreThreshold: Float = 0f,
        private val screenRecordingEnabled: Boolean = false,
        private val screenRecordingMandatory: Boolean = false,
        val isIdBarcodeTutorialEnabled: Boolean = false,
        val isTilt: Boolean = false,
        val isPassportAllowed: Boolean = true,
        val isIdentityCardAllowed: Boolean = true,
        val isAgeVerificationEnabled: Boolean = false,
        /** Photo or video liveness, as the server's flow set it. */
        val livenessType: com.telrofen.welcome_obf.LivenessType = com.telrofen.welcome_obf.LivenessType.PHOTO_LIVENESS,
    ) {
        val hasDocumentRestrictions: Boolean get() = !isPassportAllowed || !isIdentityCardAllowed

        fun uiConfig(): IncodeUXConfig = uxConfig

        fun livenessType(): com.telrofen.welcome_obf.LivenessType = livenessType

        fun isScreenRecordingEnabled(): Boolean = screenRecordingEnabled

        fun isScreenRecordingMandatory(): Boolean = screenRecordingMandatory

        fun getUiConfig(): IncodeUXConfig = uxConfig

        /** The selfie module of the flow, or a default one. */
        fun getSelfieConfig(): SelfieScan =
            flowConfig?.modules?.filterIsInstance<SelfieScan>()?.firstOrNull() ?: SelfieScan.Builder().build()
    }


    /** Objects of the SDK that depend on the api URL and the session. */
    class RepositoryComponent internal constructor(private val welcome: IncodeWelcome) {
        val incodeRepository: IncodeWelcomeRepository by lazy {
            IncodeWelcomeRepository(welcome.application, welcome.apiUrl, welcome.apiKey, welcome.loggingEnabled)
        }

        val recogManager: RecogManager by lazy {
            com.telrofen.welcome_obf.RecogKitProvider(
                welcome.application,
                welcome.application.getSharedPreferences("incode_recog_prefs", Context.MODE_PRIVATE),
            ).createRecogManager()
        }

        private val sessionStore = com.telrofen.welcome_obf.SessionStore()
        private val publishSubject = PublishSubject.create<Any>()

        /** The same objects as the app-wide component the offline-onboarding graph depends on. */
        val appComponent: com.telrofen.welcome_obf.AppComponent = object : com.telrofen.welcome_obf.AppComponent {
            override fun getApplication(): Application = welcome.application

            override fun getApiRetrofit(): retrofit2.Retrofit = incodeRepository.retrofit

            override fun getUploadRetrofit(): retrofit2.Retrofit = incodeRepository.retrofit

            override fun getBarcodeDetector(): com.google.android.gms.vision.barcode.BarcodeDetector =
                com.google.android.gms.vision.barcode.BarcodeDetector.Builder(welcome.application).build()

            override fun getDelayedOnboardingDatabase(): com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase =
                com.telrofen.welcome_obf.WelcomeDatabaseProvider.getDelayedOnboardingDatabase(welcome.application)

            override fun getPublishSubject(): PublishSubject<*> = publishSubject

            override fun getRecogManager(): RecogManager = recogManager

            override fun getSessionStore(): com.telrofen.welcome_obf.SessionStore = sessionStore

            override fun getSharedPreferences(): android.content.SharedPreferences =
                welcome.application.getSharedPreferences("com.telrofen.welcome_sdk.PREFERENCE_FILE", Context.MODE_PRIVATE)

            override fun getWelcomeDatabase(): com.telrofen.welcome_sdk.data.local.db.WelcomeDatabase =
                com.telrofen.welcome_obf.WelcomeDatabaseProvider.getWelcomeDatabase(welcome.application)
        }
    }

    /** Records the screen while a module that asks for it runs. */
    class ScreenRecordingManager {
        var isRecording: Boolean = false
            private set
        var completedModules: Int = 0
            private set
        /** Whether the running recording takes the microphone too. */
        var withAudio: Boolean = false
            private set

        fun start(withAudio: Boolean = false) {
            isRecording = true
            this.withAudio = withAudio
        }

        fun stop() {
            isRecording = false
        }

        fun onModuleCompleted() {
            completedModules++
        }
    }

    /** Device-motion sampling during a selfie; stopped when the selfie ends. */
    class MovementDetector(private val context: Context) : android.hardware.SensorEventListener {
        var isTracking: Boolean = true
            private set

        /** The accelerometer samples taken while the selfie module runs. */
        internal val accelerometerSamples = com.telrofen.welcome_obf.SensorDataBuffer()

        private val sensorManager: android.hardware.SensorManager?
            get() = context.getSystemService(Context.SENSOR_SERVICE) as? android.hardware.SensorManager

        /** Starts sampling the accelerometer (when the device has one). */
        fun registerSensorListeners() {
            isTracking = true
            val manager = sensorManager ?: return
            manager.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER)?.let {
                manager.registerListener(this, it, android.hardware.SensorManager.SENSOR_DELAY_GAME)
            }
        }

        fun stopMotionDataTracking() {
            isTracking = false
            sensorManager?.unregisterListener(this)
        }

        override fun onSensorChanged(event: android.hardware.SensorEvent) {
            if (isTracking) accelerometerSamples.push(event.values[0], event.values[1], event.values[2], event.timestamp)
        }

        override fun onAccuracyChanged(sensor: android.hardware.Sensor?, accuracy: Int) = Unit
    }

    // ----------------------------------------------------------------------------------------
    // Configuration
    // ----------------------------------------------------------------------------------------

    fun setCommonConfig(config: CommonConfig) {
        commonConfig = config
        internalConfig = InternalConfig(
            sessionConfig = internalConfig.sessionConfig,
            flowConfig = internalConfig.flowConfig,
            uxConfig = config.uxConfig,
        )
    }

    fun setInternalConfig(config: SessionConfig, flowConfig: FlowConfig) {
        internalConfig = InternalConfig(
            sessionConfig = config,
            flowConfig = flowConfig,
            uxConfig = commonConfig.uxConfig,
            isIdentityCardAllowed = true,
            isPassportAllowed = true,
        )
    }

    // ----------------------------------------------------------------------------------------
    // Starting a flow
    // ----------------------------------------------------------------------------------------

    /**
     * Starts the workflow the session token belongs to: the session is created, the workflow
     * info fetched, and its first module started. Results reach [listener].
     */
    fun startWorkflow(context: Context, sessionConfig: SessionConfig, listener: OnboardingListener) {
        val setupListener = listenerAdapter(listener)
        internalSetupOnboardingSession(sessionConfig, IntegrationType.WORKFLOW, object : OnboardingSessionListener {
            override fun onOnboardingSessionCreated(clientSessionId: String?, sessionToken: String?, error: String) {
                setupListener.onOnboardingSessionCreated(clientSessionId, sessionToken, error)
                disposables.add(
                    incodeWelcomeRepository.getWorkflowInfo()
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            { info -> WorkflowInfoHandler(this@IncodeWelcome, context, sessionConfig, setupListener).invoke(info) },
                            { error -> SetupErrorHandler(this@IncodeWelcome, setupListener).invoke(error) },
                        )
                )
            }

            override fun onError(error: Throwable) = setupListener.onError(error)

            override fun onUserCancelled() = setupListener.onUserCancelled()
        })
    }

    /**
     * Starts an onboarding flow: the session is created, the flow fetched (with the phone prefill
     * and Google Wallet request when enabled) and its modules run in order. [modules] limits the
     * flow to one kind of module when an interview id is given.
     */
    @JvmOverloads
    fun startOnboarding(
        context: Context,
        sessionConfig: SessionConfig,
        listener: OnboardingListener,
        modules: Modules? = null,
        prefillEnabled: Boolean = false,
    ) {
        val setupListener = listenerAdapter(listener)
        internalSetupOnboardingSession(sessionConfig, IntegrationType.ONBOARDING, object : OnboardingSessionListener {
            override fun onOnboardingSessionCreated(clientSessionId: String?, sessionToken: String?, error: String) {
                setupListener.onOnboardingSessionCreated(clientSessionId, sessionToken, error)
                disposables.add(
                    incodeWelcomeRepository.getFlowIndexHolder()
                        .flatMap { holder -> PrefillFetchStep(this@IncodeWelcome).invoke(holder) }
                        .flatMapCompletable { holder ->
                            FlowStartTask(this@IncodeWelcome, sessionConfig, modules, prefillEnabled, context, setupListener).invoke(holder)
                        }
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            { Logger.d("Flow started") },
                            { error -> SetupErrorHandler(this@IncodeWelcome, setupListener).invoke(error) },
                        )
                )
            }

            override fun onError(error: Throwable) = setupListener.onError(error)

            override fun onUserCancelled() = setupListener.onUserCancelled()
        })
    }

    /**
     * Creates the session on the server; [sessionListener] hears of the new session or of the
     * failure. Also used by the offline sync to replay stored sessions.
     */
    fun internalSetupOnboardingSession(
        sessionConfig: SessionConfig,
        integrationType: IntegrationType,
        sessionListener: OnboardingSessionListener,
    ) {
        disposables.add(
            incodeWelcomeRepository.startSession(sessionConfig, integrationType, clientExperimentId)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { session ->
                        internalConfig = InternalConfig(sessionConfig = sessionConfig, uxConfig = commonConfig.uxConfig)
                        sessionListener.onOnboardingSessionCreated(session.interviewId, session.token, "")
                    },
                    { error ->
                        Logger.logError(error, "Couldn't create onboarding session")
                        sessionListener.onError(error)
                    },
                )
        )
    }

    private fun listenerAdapter(listener: OnboardingListener): OnboardingSetupListener {
        currentListener = null
        return object : OnboardingSetupListener {
            override fun onOnboardingSessionCreated(clientSessionId: String?, sessionToken: String?, error: String) =
                listener.onOnboardingSessionCreated(clientSessionId, sessionToken, error)

            override fun onError(error: Throwable) = listener.onError(error)

            override fun onUserCancelled() = listener.onUserCancelled()

            override fun onModuleStarted(module: BaseModule) = listener.onModuleStarted(module)

            override fun onSuccess() = listener.onSuccess()
        }
    }

    internal fun applyFlowConfigV2Flag(flowIndexHolder: FlowIndexHolder) {
        isFlowConfigV2 = flowIndexHolder.isFlowConfigV2
    }

    /** The flow's modules, limited to [modules] when given. Unknown module names are skipped. */
    internal fun createFlowConfig(modules: Modules?, flowIndexHolder: FlowIndexHolder): FlowConfig {
        val configs = flowIndexHolder.modules.filter { modules == null || it.getKey() == modules.name }
        return FlowConfig(flowIndexHolder.flowId, flowIndexHolder.name, buildModules(configs))
    }

    internal fun createFlowConfig(workflowInfo: ResponseWorkflowInfo): FlowConfig =
        FlowConfig(workflowInfo.id, workflowInfo.name, buildModules(workflowInfo.modules.mapNotNull { ModuleConfig.fromJson(it) }))

    private fun buildModules(configs: List<ModuleConfig>): List<BaseModule> =
        configs.mapNotNull { config -> ModuleFactory.createModule(ModuleRequest.from(config)) }

    internal fun logFinishGptEvent(interviewId: String) {
        eventResultBus.onNext(EventResult("FINISH_GPT", mapOf("interviewId" to interviewId)))
    }

    /** Free space of the app's files folder, kept for the modules that store captures. */
    internal fun calculateDiskSpace(context: Context, flowConfig: FlowConfig) {
        availableDiskSpace = runCatching { StatFs(context.filesDir.absolutePath).availableBytes }.getOrDefault(-1L)
        Logger.d("Available disk space %d bytes for %d modules", availableDiskSpace, flowConfig.modules.size)
    }

    /** CAPTURE_ONLY keeps everything on the device; it can't run with a flow that has no modules. */
    internal fun validateOnDeviceProcessingForFlowStart(config: SessionConfig, flowConfig: FlowConfig) {
        if (sdkMode == SdkMode.CAPTURE_ONLY && flowConfig.modules.isEmpty()) {
            throw IllegalStateException("CAPTURE_ONLY mode needs a flow with modules")
        }
    }

    /** Each module checks its settings and its place in the flow. */
    internal fun setupValidationModules(flowConfig: FlowConfig, config: SessionConfig) {
        flowConfig.modules.forEach { it.verifyConfiguration(flowConfig.modules) }
    }

    /** Keeps the flow and starts its first module; an empty flow succeeds at once. */
    internal fun handleModules(context: Context, flowConfig: FlowConfig, listener: OnboardingSetupListener) {
        currentFlowConfig = flowConfig
        currentListener = listener
        currentContext = context
        currentModuleIndex = -1
        advanceToNextModule()
    }

    /** Subscribes the result buses for the module about to start; the old subscriptions end. */
    private fun subscribeModuleResults(listener: OnboardingSetupListener) {
        moduleCompositeDisposable.dispose()
        moduleCompositeDisposable = CompositeDisposable()
        moduleCompositeDisposable.add(
            moduleResultsBus.subscribe(::onModuleResult, ::logError)
        )
        val resultConsumer = ResultConsumer { result -> onModuleResult(result) }
        moduleCompositeDisposable.add(
            curpValidationResultBus.subscribe({ result -> onCurpResult(resultConsumer, listener, result) }, ::logError)
        )
    }

    /**
     * Handles CURP validation results from the module results bus and disposes the module
     * subscriptions once the flow has finished.
     */
    private fun onCurpResult(resultConsumer: ResultConsumer, listener: BaseListener, result: CurpValidationResult) {
        Logger.d("ModuleResultsBus CurpValidationResult subscribe called, result: %s", result)
        // Error and cancellation notify the listener, then always dispose; any other result code
        // is ignored and keeps subscriptions alive.
        when (result.resultCode) {
            ResultCode.SUCCESS -> {
                val subscriptions = moduleCompositeDisposable
                resultConsumer.accept(result)
                // Subscriptions stay open after a non-final success so later attempts still reach
                // the consumer.
                if (result.isFinalAttempt) {
                    subscriptions.dispose()
                }
            }

            ResultCode.ERROR -> {
                listener.onError(getResultError(result))
                moduleCompositeDisposable.dispose()
            }

            ResultCode.USER_CANCELLED -> {
                listener.onUserCancelled()
                moduleCompositeDisposable.dispose()
            }

            else -> {
            }
        }
    }

    /**
     * Logs the throwable with no message and does nothing else.
     */
    private fun logError(error: Throwable) {
        Logger2.instance.logThrowable(error)
    }

    private fun publishWorkflowModule(module: WorkflowModule) {
        // Republishes each module unchanged on the instance's nextWorkflowModuleBus.
        nextWorkflowModuleBus.onNext(module)
    }

    /** A module finished: success moves on, an error or a cancel ends the flow. */
    private fun onModuleResult(result: BaseResult) {
        val listener = currentListener ?: return
        // The screen that published the result may close now (BaseActivity waits for this).
        signalCloseCurrentModule()
        when (result.resultCode) {
            ResultCode.SUCCESS -> advanceToNextModule()
            ResultCode.USER_CANCELLED -> {
                listener.onUserCancelled()
                finishFlow()
            }
            else -> {
                listener.onError(getResultError(result))
                finishFlow()
            }
        }
    }

    /** Starts the next module of the flow, or reports success after the last one. */
    fun advanceToNextModule() {
        val flowConfig = currentFlowConfig ?: return
        val listener = currentListener ?: return
        currentModuleIndex++
        val module = flowConfig.modules.getOrNull(currentModuleIndex)
        if (module == null) {
            listener.onSuccess()
            finishFlow()
            return
        }
        Logger.d("Starting module %s (%d of %d)", module.module.name, currentModuleIndex + 1, flowConfig.modules.size)
        subscribeModuleResults(listener)
        listener.onModuleStarted(module)
        publishWorkflowModule(WorkflowModule(currentModuleIndex, module))
        // Screens open on the main thread; results may arrive on any thread.
        currentContext?.let { context -> mainHandler.post { ModuleLauncher.launch(context, module) } }
    }

    /** Publishes a module's result; the flow moves on, or ends on error or cancel. */
    fun publishModuleResult(result: BaseResult) {
        moduleResultsBus.onNext(result)
    }

    private fun finishFlow() {
        currentFlowConfig = null
        currentListener = null
        currentContext = null
        moduleCompositeDisposable.dispose()
    }

    /** A module failed outside its result (a mandatory permission was refused ...): the flow ends with [error]. */
    fun onError(error: Throwable) {
        currentListener?.onError(error)
        finishFlow()
    }

    internal fun onSetupOnboardingError(error: Throwable) {
        finishFlow()
    }

    /** The error a failed result carries, or a generic one naming its result code. */
    fun getResultError(result: BaseResult): Throwable =
        result.error ?: IllegalStateException("Module finished with " + result.resultCode)

    /** Tells the running module's screen to close (the module's result has been handled). */
    fun signalCloseCurrentModule() {
        closeCurrentModuleBus.onNext(currentModuleIndex)
    }

    fun stopActivityStackTracking() {
        activityStackTracking = false
    }

    fun disconnectOpenTokSession(type: OpenTokSessionType) {
        videoStreamingManager.disconnect(type)
    }

    fun isCaptureOnlyMode(): Boolean = sdkMode == SdkMode.CAPTURE_ONLY

    /** Capture-only: nothing is sent while the modules run (the onboarding is stored, synced later). */
    val isOfflineMode: Boolean
        get() = isCaptureOnlyMode()

    fun startScreenRecording(withAudio: Boolean = false) {
        screenRecordingManager.start(withAudio)
    }

    // ----------------------------------------------------------------------------------------
    // Prefill steps of the flow start
    // ----------------------------------------------------------------------------------------

    /** With phone prefill enabled on the flow, the stored phone is fetched first. */
    internal fun fetchPhoneIfPrefillEnabled(flowIndexHolder: FlowIndexHolder): Single<FlowIndexHolder> {
        if (!flowIndexHolder.isPhonePrefillEnabled) {
            return Single.just(flowIndexHolder)
        }
        return incodeWelcomeRepository.getPrefilledPhone()
            .onErrorResumeNext { error: Throwable -> onPrefillPhoneError(error) }
            .map { response ->
                incodeWelcomeRepository.setPrefilledPhoneNumber(response.phone.ifEmpty { null })
                flowIndexHolder
            }
    }

    /**
     * Recovers instead of propagating: the stored number is cleared first, then a fallback
     * response replaces the error.
     */
    private fun onPrefillPhoneError(error: Throwable): SingleSource<PrefillPhoneResponse> {
        Logger2.instance.logFailure(error, "Failed to prefill phone number")
        incodeWelcomeRepository.setPrefilledPhoneNumber(null)
        return Single.just(PrefillPhoneResponse(""))
    }

    /** With a Google Wallet ID module in the flow, the wallet request is fetched and kept. */
    internal fun fetchGoogleWalletRequestIfEnabled(flowIndexHolder: FlowIndexHolder): Single<FlowIndexHolder> {
        if (!flowIndexHolder.isGoogleWalletEnabled) {
            return Single.just(flowIndexHolder)
        }
        return incodeWelcomeRepository.fetchGoogleWalletRequest()
            .map { request ->
                flowIndexHolder.googleWalletRequest = request
                flowIndexHolder
            }
            .onErrorReturnItem(flowIndexHolder)
    }

    // ----------------------------------------------------------------------------------------
    // Maintenance calls
    // ----------------------------------------------------------------------------------------

    /** Deletes the customer of the current session on the server. */
    fun deleteUser(customerId: String, callback: DeleteUserListener?) {
        disposables.add(
            incodeWelcomeRepository.deleteUser(customerId)
                .subscribeOn(Schedulers.io())
                .subscribe({ response -> onDeleteUserResponse(callback, response) }, { error -> onDeleteUserError(callback, error) })
        )
    }

    private fun onDeleteUserResponse(callback: DeleteUserListener?, response: ResponseSuccess) {
        // With no callback nothing happens; a refused deletion is reported as an unauthorized token.
        callback?.run {
            if (response.isSuccess) onUserDeleted() else onError(DeleteUserError.UNAUTHORIZED_TOKEN)
        }
    }

    private fun onDeleteUserError(callback: DeleteUserListener?, error: Throwable) {
        // Every failure is logged with the same message, whether or not it is an HttpException and
        // whatever status it carries.
        Logger2.instance.logFailure(error, "Couldn't delete user")

        // 403 (and a failure without a status) is an unauthorized token, 404 an unknown user.
        var deleteUserError = DeleteUserError.UNAUTHORIZED_TOKEN
        if (error is HttpException && error.code() != HttpURLConnection.HTTP_FORBIDDEN) {
            deleteUserError = if (error.code() == HttpURLConnection.HTTP_NOT_FOUND) DeleteUserError.NOT_FOUND else DeleteUserError.UNKNOWN
        }
        callback?.onError(deleteUserError)
    }

    /** Fetches every flow the api key may use. */
    fun fetchFlows(fetchFlowsListener: FetchFlowsListener?) {
        disposables.add(
            incodeWelcomeRepository.fetchFlows()
                .subscribeOn(Schedulers.io())
                .subscribe({ response -> onFlowsFetched(fetchFlowsListener, response) }, { error -> onFetchFlowsError(fetchFlowsListener, error) })
        )
    }

    private fun onFlowsFetched(fetchFlowsListener: FetchFlowsListener?, flowsResponse: FlowResponseParser) {
        // With a null listener the parsed flows are dropped and nothing is logged.
        fetchFlowsListener?.onFlowsFetched(flowsResponse.flows)
    }

    private fun onFetchFlowsError(fetchFlowsListener: FetchFlowsListener?, error: Throwable) {
        Logger2.instance.logFailure(error, "Couldn't fetch flows")
        // The failure is logged even when no listener was given; only the notification is skipped.
        fetchFlowsListener ?: return
        fetchFlowsListener.onError(error)
    }

    /** Fetches one flow by its id. */
    fun fetchFlow(flowId: String, fetchFlowListener: FetchFlowListener?) {
        disposables.add(
            incodeWelcomeRepository.fetchFlow(flowId)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { flow -> onFlowFetched(fetchFlowListener, flow) },
                    { error ->
                        Logger2.instance.logFailure(error, "Couldn't fetch flow")
                        fetchFlowListener?.onError(error)
                    },
                )
        )
    }

    private fun onFlowFetched(fetchFlowListener: FetchFlowListener?, flow: Flow) {
        // The flow is passed on unchanged; with a null listener this does nothing.
        fetchFlowListener?.onFlowFetched(flow)
    }

    /** Compares a new selfie with the session's face on the server. */
    fun verify(selfiePath: String, verifyListener: VerifyListener) {
        disposables.add(
            incodeWelcomeRepository.verifyFace(selfiePath)
                .subscribeOn(Schedulers.io())
                .subscribe({ response -> verifyListener.onVerified(response.isSuccess) }, { throwable -> onVerifyError(verifyListener, throwable) })
        )
    }

    private fun onVerifyError(verifyListener: VerifyListener, throwable: Throwable) {
        // Passes the throwable on unchanged and, unlike the other handlers, without logging it.
        verifyListener.onError(throwable)
    }

    /** Sends every onboarding stored in CAPTURE_ONLY mode; progress and the outcome reach [syncListener]. */
    fun syncDelayedOnboardings(syncListener: SyncDelayedOnboardingListener) {
        val manager = OnboardingSyncManager(this, com.telrofen.welcome_obf.IdScanSettings.defaults())
        disposables.add(
            manager.allOnboardingSteps
                .flatMap { sessions -> manager.syncOnboardingSessions(sessions) }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { counts ->
                        // (synced, still pending) after this page of stored sessions.
                        syncListener.onSyncProgress(counts.first, counts.second)
                        syncListener.onSyncCompleted()
                    },
                    { error -> onOnboardingSyncError(syncListener, error) },
                )
        )
    }

    private fun onOnboardingSyncError(syncListener: SyncDelayedOnboardingListener, error: Throwable) {
        Logger2.instance.logThrowable(error)
        // The original error becomes the cause of a new Throwable, and the second argument is
        // always 0 on this path.
        syncListener.onError(
            DelayedOnboardingSyncError(Throwable(error), 0)
        )
    }

    /** Re-sends the stored face-login attempts that are pending or failed with a retryable error. */
    fun syncFaceLoginAttempts(faceLoginListener: SyncFaceLoginAttemptsListener) {
        disposables.add(
            FaceLoginAttemptSyncer(incodeWelcomeRepository).syncFaceLoginAttempts(faceLoginListener)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { counts -> onFaceLoginSyncCounts(faceLoginListener, counts) },
                    { failure -> onFaceLoginSyncFailure(faceLoginListener, failure) },
                )
        )
    }

    private fun onFaceLoginSyncCounts(faceLoginListener: SyncFaceLoginAttemptsListener, syncCounts: Triple<Int, Int, Int>) {
        // Counts are passed by position, so reordering the Triple or the constructor parameters
        // mixes them up; (5, 3, 2) arrives as 5, 3, 2.
        faceLoginListener.onFaceLoginAttemptSyncCompleted(
            FaceLoginAttemptSyncResult(
                syncCounts.first,
                syncCounts.second,
                syncCounts.third
            )
        )
    }

    private fun onFaceLoginSyncFailure(faceLoginListener: SyncFaceLoginAttemptsListener, failure: Throwable) {
        // Only a FaceLoginAttemptSyncErrorWrapper carries an attempt count; any other failure is
        // reported with its cause (or itself) alone.
        if (failure is FaceLoginAttemptSyncErrorWrapper) {
            faceLoginListener.onError(
                FaceLoginAttemptSyncError(
                    failure.cause,
                    failure.attemptCount
                )
            )
        } else {
            // This passes the failure's cause, or the failure itself when it has no cause.
            faceLoginListener.onError(
                FaceLoginAttemptSyncError(failure.cause ?: failure)
            )
        }
    }

    /** Position of the session in the video-conference queue; failures are only logged. */
    fun getQueuePosition(onPosition: (Int) -> Unit) {
        disposables.add(
            incodeWelcomeRepository.getQueuePosition()
                .subscribeOn(Schedulers.io())
                .subscribe({ position -> onPosition(position) }, { error -> onQueuePositionError(error) })
        )
    }

    /**
     * Only logs the error; it is not rethrown or passed to any listener.
     */
    private fun onQueuePositionError(error: Throwable) {
        Logger2.instance.logFailure(error, "Queue update position failed")
    }

    // ----------------------------------------------------------------------------------------
    // Event buses
    // ----------------------------------------------------------------------------------------

    /** Sends every SDK event to [eventHandler]; failures of the subscription are only logged. */
    fun subscribeToEvents(eventHandler: SdkEventHandler) {
        disposables.add(eventResultBus.subscribe({ result -> onEventResult(eventHandler, result) }, ::onEventBusError))
    }

    /** Sends every interview event to [interviewEventHandler]. */
    fun subscribeToInterviewEvents(interviewEventHandler: SdkEventHandler) {
        disposables.add(
            interviewEventResultBus.subscribe({ result -> onInterviewEventResult(interviewEventHandler, result) }, ::onEventBusError)
        )
    }

    private fun onEventResult(eventHandler: SdkEventHandler, result: EventResult) {
        Logger2.instance.logMessage("eventResultBus subscribe called, result: %s", result)
        // Logging comes first, so the result is recorded even if the handler throws.
        eventHandler.onEvent(result.event, result.eventData)
    }

    private fun onInterviewEventResult(interviewEventHandler: SdkEventHandler, result: InterviewEventResult) {
        Logger2.instance.logMessage("interviewEventResultBus subscribe called, result: %s", result)
        // The whole result is passed on, not split into event and data, and is logged before the
        // handler runs.
        interviewEventHandler.onEvent(result)
    }

    private fun onEventBusError(error: Throwable) {
        Logger2.instance.logFailure(error, "Subscribing to eventResultBus failed")
    }

    /** Stops the running flow and every subscription. */
    fun release() {
        finishFlow()
        disposables.clear()
    }

    companion object {
        @Volatile
        private var sInstance: IncodeWelcome? = null

        /** Result of the screen-recording permission request, kept across modules. */
        @JvmStatic
        var recordingPermissionData: PermissionData? = null

        @JvmStatic
        fun getInstance(): IncodeWelcome =
            sInstance ?: throw IllegalStateException("IncodeWelcome is not initialized; call IncodeWelcome.Builder(...).build() first")

        val instance: IncodeWelcome
            @JvmName("requireInstance") get() = getInstance()

        @JvmStatic
        val isInitialized: Boolean
            get() = sInstance != null

        /**
         * Asks the validation service whether the transaction's validation is ready. Each
         * response is mapped to the resolved token, so the stream emits that token rather than
         * the response content.
         */
        @JvmStatic
        fun fetchValidation(baseUrl: String, transactionId: String): ObservableSource<String> {
            // The transaction id is resolved to the token used for the request.
            val validationToken = FetchTracker.resolve(transactionId)
            val liveApi = ApiClient.getInstance(baseUrl)
            return liveApi.fetchData(validationToken)
                .map { body -> readValidationBody(validationToken, body) }
        }

        private fun readValidationBody(responseText: String, body: ResponseBody): String {
            // The token is marked as fetched on every body received; the body itself is not read.
            FetchTracker.markFetched(responseText)
            return responseText
        }

        /** Process values drawn by the obfuscated dispatchers; any value selects the same way. */
        object Tokens {
            private val counter = java.util.concurrent.atomic.AtomicInteger()

            @JvmStatic
            fun nextToken(): Int = counter.incrementAndGet() and 0x7f
        }
    }
}
