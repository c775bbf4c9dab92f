/*
 * Builds RxJava chains that write and update delayed onboarding data in DelayedOnboardingDatabase.
 * submitConsent zips three values into a Triple: a new capture request id, the combined-consent
 * module name and a session id. InsertOnboardingRequestFunction turns that Triple into an
 * OnboardingRequest and stores it through insertRequest and dispatch. submitRecord runs the other
 * way: session id, then the combined-consent onboarding request id, then the stored
 * CaptureRequest, which UpdateCaptureRequestFunction rewrites. The helper classes are function
 * objects handed to zip and flatMap operators, so their work runs only when the returned
 * Completable is subscribed. Each helper class keeps its own companion counters, and the
 * repository's counters are written by both its instance and static members.
 */
package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.data.local.db.DelayedOnboardingDatabase
import com.telrofen.welcome_sdk.results.BaseResult
import com.telrofen.welcome_sdk.results.CombinedConsentResult
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureActivityTokens
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Single
import io.reactivex.functions.Function3

/**
 * Persists delayed onboarding requests and the capture requests of the combined consent.
 */
class DelayedOnboardingRepository(internal val database: DelayedOnboardingDatabase) {

    /**
     * Returns the database passed to the constructor; the counter updates do not affect the
     * returned value.
     */
    fun getDatabase(): DelayedOnboardingDatabase {
        val i = branchStep + 43
        var next = i % 128
        branchSeed = next
        val current: DelayedOnboardingDatabase
        if (i % 2 != 0) {
            current = database
            64 / 0
        } else {
            current = database
        }
        next += 67
        branchStep = next % 128
        return current
    }

    /**
     * Single.zip waits for all three sources and emits once. If any of them errors, the zip errors
     * too and no onboarding request is inserted. moduleIndex is not used here; it is carried into
     * the OnboardingRequest.
     */
    fun submitConsent(scanSessionId: Long, moduleIndex: Int): Completable {
        // A default CaptureRequest is inserted, and the id it yields becomes the capture request
        // id of the new onboarding request.
        val requestId = database.captureRequestDao().insert(CaptureRequest())
        val moduleName = findModuleName(ScanType.COMBINED_CONSENT.value)
        val sessionId = database.sessionDao().findSessionId(scanSessionId)
        val combiner = DelayedOnboardingRepositoryLambda2
        val zipped = Single.zip(
            requestId,
            moduleName,
            sessionId,
            Function3<Long, String, Long, Triple<Long, String, Long>> { first, second, third ->
                combiner.invoke(first, second, third) as Triple<Long, String, Long>
            },
        )
        val function: (Triple<Long, String, Long>) -> CompletableSource =
            InsertOnboardingRequestFunction(moduleIndex, this)
        // flatMapCompletable subscribes to the Completable built for the Triple, so submitConsent
        // completes only when that insert completes.
        val completable = zipped.flatMapCompletable(function)
        val i = branchStep + 53
        branchSeed = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        return completable
    }

    /**
     * Chains session id, then the consent onboarding request id, then the stored CaptureRequest,
     * then the update. When either Maybe lookup is empty, Maybe.flatMapCompletable completes
     * without running the update.
     */
    fun submitRecord(scanSessionId: Long, request: CaptureRequest): Completable {
        val database = this.database
        val sessionId = database.sessionDao().findSessionId(scanSessionId)
        val findRequestId: (Long) -> MaybeSource<Long> = FindConsentRequestIdFunction(database)
        val requestId = sessionId.flatMapMaybe(findRequestId)
        val findRequest: (Long) -> MaybeSource<CaptureRequest> = FindCaptureRequestFunction(database)
        val storedRequest = requestId.flatMap(findRequest)
        val update: (CaptureRequest) -> CompletableSource = UpdateCaptureRequestFunction(database, request)
        val completable = storedRequest.flatMapCompletable(update)
        branchSeed = (branchStep + 1) % 128
        return completable
    }

    /**
     * Returns the capture request DAO's Maybe lookup by id; both branches return that same lookup.
     */
    fun findCaptureRequest(id: Long): Maybe<CaptureRequest> {
        val i = branchStep + 93
        branchSeed = i % 128
        if (i % 2 != 0) {
            val maybe = database.captureRequestDao().findById(id)
            37 / 0
            return maybe
        }
        return database.captureRequestDao().findById(id)
    }

    /**
     * toSingle turns an empty module lookup into a NoSuchElementException error, which then fails
     * the zip in submitConsent.
     */
    private fun findModuleName(type: String): Single<String> {
        branchSeed = (branchStep + 115) % 128
        val single: Single<String> = database.moduleDao().findName(type).toSingle()
        branchSeed = (branchStep + 43) % 128
        return single
    }

    companion object {
        // Branch counters shared by the members of this class.
        private var branchSeed = 0
        private var branchStep = 1

        /**
         * Sends repository and request to dispatch as a two-element array. The consent-result path
         * in dispatch reads args[2], so only the insertOnboardingRequest path can use these args
         * without failing. The result is cast to Completable.
         */
        @JvmStatic
        fun insertRequest(repository: DelayedOnboardingRepository, request: OnboardingRequest): Completable {
            branchSeed = (branchStep + 27) % 128
            val args = arrayOf<Any?>(repository, request)
            val token = IdCaptureActivityTokens.threadToken()
            val token1 = IdCaptureActivityTokens.threadToken()
            val token2 = IdCaptureActivityTokens.threadToken()
            val completable = dispatch(
                -142307280,
                IdCaptureActivityTokens.threadToken(),
                142307281,
                args,
                token1,
                token,
                token2,
            ) as Completable
            val i = branchSeed + 5
            branchStep = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            return completable
        }

        /**
         * Derives a value from the keys and tokens and runs either the consent result insertion
         * or the onboarding request insertion with [args].
         */
        @JvmStatic
        fun dispatch(
            key: Int,
            token: Int,
            keyCheck: Int,
            args: Array<Any?>,
            token1: Int,
            token2: Int,
            token3: Int,
        ): Any {
            // All arithmetic below is Int arithmetic, which wraps on overflow, so the products and
            // the square are kept modulo 2^32.
            val notKey = key.inv()
            val notKeyCheck = keyCheck.inv()
            val notToken2 = token2.inv()
            val mixA = (notKey or token2).inv() or (notKeyCheck or notToken2 or key).inv()
            val mixB = (token2 or (notKeyCheck or key)).inv() or (notToken2 or notKey).inv()
            val mixC = (notKey or notKeyCheck).inv()
            val base = keyCheck + key + token1 + 563899752 * token3 + 667302295 * token
            val square = base * base
            val mixed = keyCheck * -901935710 + 144807674 + key * -901935710 + mixA * 171 + mixB * 171 + mixC * 171 +
                token1 * -901935539 + token3 * 42244168 + token * -913566613 + square * -1006501888
            // Any total other than exactly 1 takes the consent-result path. That path needs at
            // least three args: the repository, a CombinedConsentResult and a Number.
            if (keyCheck * 1426164010 - 416808960 + 1426164010 * key + mixA * 480671447 + mixB * 480671447 +
                480671447 * mixC + 1906835456 * token1 + -1270874112 * token3 + 1914175488 * token +
                -1995833344 * square + mixed * mixed * -1006239744 != 1
            ) {
                val repository = args[0] as DelayedOnboardingRepository
                val result: BaseResult = args[1] as CombinedConsentResult
                val longValue = (args[2] as Number).toLong()
                // The entity stores the result code by its name and the error by its toString
                // text.
                val entity = ConsentResultEntity(
                    resultCode = result.resultCode.name,
                    error = result.error.toString(),
                )
                val inserted = repository.database.consentResultDao().insert(entity)
                // SaveConsentResultFunction receives the value emitted by the insert, together
                // with args[2] converted to a Long.
                val function: (Long) -> CompletableSource = SaveConsentResultFunction(repository, longValue)
                val completable = inserted.flatMapCompletable(function)
                branchStep = (branchSeed + 1) % 128
                return completable
            }
            return insertOnboardingRequest(args)
        }

        /**
         * Reads the repository from args[0] and the request from args[1], and returns the
         * onboarding request DAO's insert result for that request.
         */
        private fun insertOnboardingRequest(args: Array<Any?>): Any {
            val repository = args[0] as DelayedOnboardingRepository
            val request = args[1] as OnboardingRequest
            val i = branchSeed + 31
            branchStep = i % 128
            val parity = i % 2
            val completable = repository.database.onboardingRequestDao().insert(request)
            if (parity == 0) {
                41 / 0
            }
            val i2 = branchStep + 83
            branchSeed = i2 % 128
            if (i2 % 2 != 0) {
                97 / 0
            }
            return completable
        }
    }
}

/**
 * Used in submitRecord's flatMap step to map a capture request id to the stored CaptureRequest.
 * invoke delegates to find, which returns the DAO lookup by id.
 */
internal class FindCaptureRequestFunction(
    private val database: DelayedOnboardingDatabase,
) : (Long) -> MaybeSource<CaptureRequest> {

    fun find(id: Long): MaybeSource<CaptureRequest> {
        val i = stepB + 23
        stepA = i % 128
        if (i % 2 != 0) {
            database.captureRequestDao().findById(id)
            throw NullPointerException()
        }
        val maybe = database.captureRequestDao().findById(id)
        stepB = (stepA + 91) % 128
        return maybe
    }

    override fun invoke(id: Long): MaybeSource<CaptureRequest> {
        stepA = (stepB + 1) % 128
        val source = find(id)
        stepB = (stepA + 39) % 128
        return source
    }

    /**
     * The counters live in the companion, so every instance of this class updates the same two
     * values.
     */
    companion object {
        private var stepA = 0
        private var stepB = 1
    }
}

/**
 * Maps a session id to the id of that session's onboarding request whose type is the
 * combined-consent scan type. An empty result ends submitRecord without an update.
 */
internal class FindConsentRequestIdFunction(
    private val database: DelayedOnboardingDatabase,
) : (Long) -> MaybeSource<Long> {

    fun find(sessionId: Long): MaybeSource<Long> {
        stepB = (stepA + 83) % 128
        val maybe = database.onboardingRequestDao().findId(sessionId, ScanType.COMBINED_CONSENT.value)
        stepB = (stepA + 79) % 128
        return maybe
    }

    override fun invoke(sessionId: Long): MaybeSource<Long> {
        stepB = (stepA + 23) % 128
        val source = find(sessionId)
        stepA = (stepB + 111) % 128
        return source
    }

    companion object {
        private var stepA = 0
        private var stepB = 1
    }
}

/**
 * Receives the Triple from DelayedOnboardingRepositoryLambda2, ordered requestId, moduleName,
 * sessionId, and adds the moduleIndex given at construction.
 */
internal class InsertOnboardingRequestFunction(
    private val moduleIndex: Int,
    private val repository: DelayedOnboardingRepository,
) : (Triple<Long, String, Long>) -> CompletableSource {

    fun insert(triple: Triple<Long, String, Long>): CompletableSource {
        val requestId = triple.first
        val moduleName = triple.second
        val sessionId = triple.third
        // The arguments are passed as the constant 0L, then session id, module name, capture
        // request id and module index, which is not the Triple's order.
        val request = OnboardingRequest(0L, sessionId, moduleName, requestId, moduleIndex)
        val completable = DelayedOnboardingRepository.insertRequest(repository, request)
        val i = stepB + 43
        stepA = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        return completable
    }

    override fun invoke(triple: Triple<Long, String, Long>): CompletableSource {
        val i = stepA + 83
        stepB = i % 128
        val parity = i % 2
        if (parity == 0) {
            insert(triple)
            throw NullPointerException()
        }
        val completable = insert(triple)
        stepB = (stepA + 49) % 128
        return completable
    }

    companion object {
        private var stepA = 0
        private var stepB = 1
    }
}

/**
 * Builds a new CaptureRequest from the stored one and the incoming request, then returns the DAO
 * update of that new value.
 */
internal class UpdateCaptureRequestFunction(
    private val database: DelayedOnboardingDatabase,
    private val request: CaptureRequest,
) : (CaptureRequest) -> CompletableSource {

    fun update(stored: CaptureRequest): CompletableSource {
        stepB = (stepA + 81) % 128
        val dao = database.captureRequestDao()
        // The array is filled as follows: slot 0 holds the stored request, slot 1 holds 0L, slot 2
        // holds the String from the first dispatch, slot 3 holds request.metadata, and slots 4 to
        // 6 hold true, false and 17.
        val args = arrayOfNulls<Any>(7)
        args[0] = stored
        val requestArgs = arrayOf<Any?>(request)
        val token = IdCaptureActivityTokens.threadToken()
        val token1 = IdCaptureActivityTokens.threadToken()
        val token2 = IdCaptureActivityTokens.threadToken()
        // This call gets only the incoming request in its args; its result is cast to String and
        // stored in slot 2.
        val value = CaptureRequest.dispatch(
            token,
            IdCaptureActivityTokens.threadToken(),
            requestArgs,
            290727415,
            token2,
            -290727414,
            token1,
        ) as String
        val metadata = request.metadata
        args[1] = 0L
        args[2] = value
        args[3] = metadata
        args[4] = true
        args[5] = false
        args[6] = 17
        val token3 = IdCaptureActivityTokens.threadToken()
        val token4 = IdCaptureActivityTokens.threadToken()
        val token5 = IdCaptureActivityTokens.threadToken()
        // The second dispatch call takes the seven-slot array and must return a CaptureRequest.
        // That returned value is what the DAO updates; the stored request itself is only passed as
        // args[0].
        val completable = dao.update(
            CaptureRequest.dispatch(
                token3,
                IdCaptureActivityTokens.threadToken(),
                args,
                -68149864,
                token5,
                68149864,
                token4,
            ) as CaptureRequest,
        )
        stepA = (stepB + 57) % 128
        return completable
    }

    override fun invoke(stored: CaptureRequest): CompletableSource {
        val i = stepA + 25
        stepB = i % 128
        val parity = i % 2
        if (parity == 0) {
            update(stored)
            throw NullPointerException()
        }
        return update(stored)
    }

    companion object {
        private var stepA = 0
        private var stepB = 1
    }
}
