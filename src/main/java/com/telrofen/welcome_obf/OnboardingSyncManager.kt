/*
 * Syncs delayed onboarding sessions that are stored locally. syncOnboardingSessions hands the
 * pending list to StepListSyncer, which handles one entity at a time: it loads the session pair,
 * sets up a remote session through the welcome client, runs each step request through
 * handleScanType and completeOperation, and then finishes the entity. handleScanType maps a module
 * type name to an Operation built from the matching screen repository. An unknown type or a
 * missing record gives an empty Maybe, so that step is skipped. The repositories are read once, at
 * construction, and every call shares them.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.SessionConfig
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.data.IntegrationType
import com.telrofen.welcome_sdk.ui.captcha.`CaptchaActivity$5`
import com.telrofen.welcome_sdk.ui.phone_number_v2.view.`PhoneNumberInputKt$2`
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleEmitter
import kotlin.Pair

/**
 * onboardingConfig is internal so that the session callback can save tokens through it and
 * StepListSyncer can signal sync completion through it.
 */
class OnboardingSyncManager(private val welcome: IncodeWelcome, internal val onboardingConfig: IdScanSettings) {
    /**
     * This component supplies every screen repository that handleScanType and checkConsentAndSave
     * query; the second screen, taken below, holds the delayed entities.
     */
    private val repositoryComponent: ScreenProvider = welcome.delayedOnboardingRepositoryComponent
    private val repository: OnboardingRepository = repositoryComponent.getSecondScreen()
    private val welcomeRepository: IncodeWelcomeRepository = welcome.incodeWelcomeRepositoryComponent.incodeRepository

    /**
     * StepSyncMapper calls this with a module entity's id to load that session's step requests.
     */
    internal fun fetchSessionById(id: Long) = repository.findById(id)

    /**
     * Returns a ScanOperation for the face-match entity only when the dispatcher reports true for
     * the selfie entity; otherwise the result is empty and no operation runs.
     */
    internal fun checkConsentAndSave(
        screenProvider: ScreenProvider,
        selfieScanEntity: SelfieScanEntity,
        faceMatchEntity: FaceMatchEntity
    ): Maybe<Operation> {
        val key = `CaptchaActivity$5`.dispatchKey()
        // The decision is made by the selfie entity's static dispatcher
        val shouldSave = SelfieScanEntity.dispatch(
            -1374054526,
            `CaptchaActivity$5`.dispatchKey(),
            `CaptchaActivity$5`.dispatchKey(),
            key,
            1374054526,
            arrayOf<Any?>(selfieScanEntity),
            `CaptchaActivity$5`.dispatchKey()
        ) as Boolean
        return if (shouldSave) {
            Maybe.just(ScanOperation(welcomeRepository, screenProvider.getSeventhScreen(), faceMatchEntity))
        } else {
            Maybe.empty()
        }
    }

    /**
     * Re-read on each access; after a failure, SyncErrorLogger compares its size with the page
     * size.
     */
    val allOnboardingSteps
        get() = repository.loadPending()

    /**
     * Gives (pageSize minus the pending count, the pending count); with a page of 5 and 2 entities
     * still pending, the result is (3, 2).
     */
    internal fun paginate(pageSize: Int) = allOnboardingSteps.map(RemainingStepCounter(pageSize)::invoke)

    /**
     * A completed third-screen module with the same id turns the process-id record into a
     * SubmitProcessor; if the module is incomplete or missing, the result is empty and nothing is
     * submitted.
     */
    private fun syncStepsWith(screens: ScreenProvider, request: OnboardingRequest, processId: ProcessIdEntity): Maybe<Operation> =
        screens.getThirdScreen().findByModuleId(request.getModuleId()).flatMap { module ->
            if (module.isCompleted()) Maybe.just(SubmitProcessor(welcomeRepository, screens.getSecondScreen(), processId)) else Maybe.empty()
        }

    /**
     * Wrapping the list in a Single delays the whole sync until subscription; the Single emits the
     * pair that paginate produces.
     */
    fun syncOnboardingSessions(sessions: List<DelayedOnboardingEntity>) =
        Single.fromCallable { sessions }
            .flatMap(StepListSyncer(this)::invoke)

    /**
     * Bad-request and missing-file errors complete normally, so later steps still run; any other
     * error propagates and stops the chain of steps.
     */
    internal fun completeOperation(operation: Operation): Completable =
        operation.execute().onErrorComplete(MissingFileErrorPredicate::invoke)

    /**
     * Only the first emission of finishOnboarding is used; if that stream is empty it fails with
     * NoSuchElementException, and the entity is never passed to finish.
     */
    internal fun finishOnboardingSteps(str: DelayedOnboardingEntity): Completable =
        welcomeRepository.finishOnboarding().firstOrError()
            .flatMapCompletable { repository.finish(str) }

    /**
     * Single.create waits until subscription to start setup, and only the
     * OnboardingSessionCallback ends this Single.
     */
    internal fun setupSession(pair: Pair<SessionId, SessionConfigWrapper>): Single<ModuleEntity> =
        Single.create { emitter -> setupOnboardingSession(pair, emitter) }

    private fun setupOnboardingSession(pair: Pair<SessionId, SessionConfigWrapper>, emitter: SingleEmitter<ModuleEntity>) {
        Logger.Holder.instance.debug("Setting up onboarding session")
        // The same config entity is used to build the request and, later, to store the returned
        // token against it.
        val sessionConfig = pair.second.getSessionConfig()
        val incodeWelcomeClient = welcome
        incodeWelcomeClient.internalSetupOnboardingSession(
            buildSessionConfig(sessionConfig),
            IntegrationType.ONBOARDING,
            OnboardingSessionCallback(this, sessionConfig, emitter, pair)
        )
    }

    /**
     * Copies each field of the stored entity into a new builder as returned; no defaults are
     * applied here.
     */
    private fun buildSessionConfig(entity: SessionConfigEntity): SessionConfig {
        val builder = SessionConfig.Builder()
        builder.setInterviewId(entity.getInterviewId())
        builder.setConfigurationId(entity.getConfigurationId())
        builder.setValidationModuleList(entity.getValidationModuleList())
        builder.setQueueName(entity.getQueueName())
        builder.setExternalId(entity.getExternalId())
        builder.setExternalCustomerId(entity.getExternalCustomerId())
        builder.setExternalToken(entity.getExternalToken())
        return builder.build()
    }

    /**
     * Loads the session id and config pair for an entity through its two stored config ids.
     */
    internal fun requestSession(entity: DelayedOnboardingEntity) =
        repository.loadEntries(entity.sessionConfigId, entity.flowConfigId)

    /**
     * Each branch looks up the module by the request's id and wraps it with the screen repository
     * that its operation is given.
     */
    internal fun handleScanType(request: OnboardingRequest): Maybe<Operation> {
        val screens = repositoryComponent
        val moduleId = request.getModuleId()
        // A type name that matches no ScanType gives an empty Maybe, so that request is skipped
        // without an error.
        return when (request.getModuleTypeName()) {
            ScanType.ID_SCAN.value() -> screens.getThirdScreen().findByModuleId(request.getModuleId())
                .flatMap { module -> Maybe.just(IdScanInteractor(welcomeRepository, screens.getThirdScreen(), module)) }
            // The process-id step submits only after the third screen's module with the same id is
            // complete.
            ScanType.PROCESS_ID.value() -> screens.getSecondScreen().findByModuleId(request.getModuleId())
                .flatMap { processId -> syncStepsWith(screens, request, processId) }
            ScanType.DOCUMENT_SCAN.value() -> {
                val args = arrayOf<Any?>(screens.getFirstScreen(), request.getModuleId())
                val key = `PhoneNumberInputKt$2`.dispatchKey()
                val secondKey = `PhoneNumberInputKt$2`.dispatchKey()
                // The document scan is looked up through the repository's static dispatcher
                @Suppress("UNCHECKED_CAST")
                val documentScan = DocumentScanRepository.dispatch(
                    -1601969920,
                    key,
                    `PhoneNumberInputKt$2`.dispatchKey(),
                    secondKey,
                    1601969922,
                    `PhoneNumberInputKt$2`.dispatchKey(),
                    args
                ) as Maybe<DocumentScanEntity>
                // An empty lookup means there is no document record, so no DocumentProcessor is
                // built.
                documentScan
                    .flatMap { module -> Maybe.just(DocumentProcessor(welcomeRepository, screens.getFirstScreen(), module)) }
            }
            ScanType.SELFIE_SCAN.value() -> screens.getFourthScreen().findByModuleId(request.getModuleId())
                .flatMap { module -> Maybe.just(FaceUploadUseCase(welcomeRepository, screens.getFourthScreen(), module)) }
            // Face match loads the record by id from the seventh screen, and FaceMatchStepMapper
            // also needs the fourth screen's record; if either lookup is empty, the step is
            // skipped.
            ScanType.FACE_MATCH.value() -> screens.getSeventhScreen().loadById(request.getModuleId())
                .flatMap(FaceMatchStepMapper(screens, request, this)::invoke)
            // The consent module is read from the fifth screen, but the signer is given the sixth
            // screen.
            ScanType.COMBINED_CONSENT.value() -> screens.getFifthScreen().findByModuleId(request.getModuleId())
                .flatMap { module -> Maybe.just(CombinedConsentSigner(welcomeRepository, screens.getSixthScreen(), module)) }
            else -> Maybe.empty()
        }
    }
}
