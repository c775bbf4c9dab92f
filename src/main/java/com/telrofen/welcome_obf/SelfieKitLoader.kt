/*
 * Loads a set of face-analysis kits from a RecogManager in parallel and keeps the combined result
 * as one shared Deferred. Callers use requestLoadSelfieKits or getLoadJob, which merge the
 * requested optional kits into request flags that never reset, and start a new load only when a
 * flag newly turns on. loadSelfieKits starts one async per kit and awaits them. It records per-kit
 * timings in lastLog and builds a FaceKitWrapper only if the three always-loaded kits are
 * non-null. The companion functions reach the instance registered in Koin.
 */
package com.telrofen.welcome_obf

import com.telrofen.camera.analysis.face.FaceKitWrapper
import com.telrofen.recogkit.AgeEstimatorKit
import com.telrofen.recogkit.FaceAttributesDetectorKit
import com.telrofen.recogkit.FaceOcclusionEstimatorKit
import com.telrofen.recogkit.FacePadKit
import com.telrofen.recogkit.RecogKit
import com.telrofen.recogkit.SelfieFaceDetectorKit
import com.telrofen.recogkit.SelfieFaceQualityKit
import com.telrofen.welcome_sdk.commons.RecogManager
import org.koin.core.Koin
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Loads, depending on requirements, the selfie quality and selfie occlusion kits.
 */
class SelfieKitLoader(
    private val faceKitProvider: RecogManager,
    private val scope: CoroutineScope,
) {

    /**
     * Latest load started in scope; null until the first request. A rerun replaces it without
     * cancelling it, so callers holding an older Deferred still get that run's result. A run that
     * produced null stays here and is not started again until a new flag is requested.
     */
    private var loadJob: Deferred<FaceKitWrapper?>? = null

    /**
     * Decides whether loadSelfieKits loads the recog kit. It is set from
     * selfieFaceDetectorKitRequired and, like the other request flags, only ever changes from
     * false to true.
     */
    private var detectorRequested: Boolean = false

    /**
     * Written by the load coroutine and read from other threads through getModelLoadingTimings and
     * getLastLog, hence volatile.
     */
    @Volatile
    private var lastLog: String? = null

    /**
     * Decides whether the pad kit is loaded; set from faceAttributesDetectorKitRequired.
     */
    private var attributesRequested: Boolean = false

    /**
     * Decides whether the occlusion estimator kit is loaded; set from
     * faceAttributesOcclusionEstimatorKitRequired.
     */
    private var padRequested: Boolean = false

    /**
     * Decides whether the age kit is loaded; only getLoadJob can set it, since the companion
     * passes false.
     */
    private var ageRequested: Boolean = false

    /**
     * Loads selfie detector and selfie quality kits in parallel.
     */
    private suspend fun loadSelfieKits(): FaceKitWrapper? = coroutineScope {
        // Wall-clock start of the whole run, used for the total t in the log.
        val totalStartElapsed = System.currentTimeMillis()
        // Each async starts at once, so all kits load concurrently and the awaits below only
        // collect results; the total time is close to the slowest kit rather than the sum.
        val selfieFaceDetectorKitAsync = async {
            measureTimeMillis { faceKitProvider.getSelfieFaceDetectorKit() }
        }
        val selfieFaceQualityKitAsync = async {
            measureTimeMillis { faceKitProvider.getSelfieFaceQualityKit() }
        }
        val faceAttributesDetectorKitAsync = async {
            measureTimeMillis { faceKitProvider.getFaceAttributesDetectorKit() }
        }
        // An optional kit gets no async when its flag is off, and the null Deferred marks it as
        // skipped both for awaiting and for the log.
        val recogKitAsync = if (detectorRequested) {
            async {
                measureTimeMillis { faceKitProvider.getRecogKit() }
            }
        } else {
            null
        }
        val padKitAsync = if (attributesRequested) {
            async {
                measureTimeMillis { faceKitProvider.getPadKit() }
            }
        } else {
            null
        }
        val faceAttributesOcclusionEstimatorKitAsync = if (padRequested) {
            async {
                measureTimeMillis { faceKitProvider.getFaceAttributesOcclusionEstimatorKit() }
            }
        } else {
            null
        }
        val ageKitAsync = if (ageRequested) {
            async {
                measureTimeMillis { faceKitProvider.getAgeKit() }
            }
        } else {
            null
        }
        // Optional kits that stay null here are passed to FaceKitWrapper as null.
        var selfieFaceDetectorKit: SelfieFaceDetectorKit? = null
        var selfieFaceQualityKit: SelfieFaceQualityKit? = null
        var faceAttributesDetectorKit: FaceAttributesDetectorKit? = null
        var faceOcclusionEstimatorKit: FaceOcclusionEstimatorKit? = null
        var recogKit: RecogKit? = null
        var padKit: FacePadKit? = null
        var ageKit: AgeEstimatorKit? = null
        var selfieFaceDetectorKitElapsed = 0L
        var selfieFaceQualityKitElapsed = 0L
        var faceAttributesDetectorKitElapsed = 0L
        var faceAttributesOcclusionEstimatorKitElapsed = 0L
        var recogKitElapsed = 0L
        var padKitElapsed = 0L
        var ageKitElapsed = 0L
        val totalEndElapsed: Long
        // The awaits run one by one in a fixed order; if any async block throws, coroutineScope
        // cancels the others and the exception leaves loadSelfieKits.
        val (_selfieFaceDetectorKit, _selfieFaceDetectorKitElapsed) = selfieFaceDetectorKitAsync.await()
        selfieFaceDetectorKit = _selfieFaceDetectorKit
        selfieFaceDetectorKitElapsed = _selfieFaceDetectorKitElapsed
        val (_selfieFaceQualityKit, _selfieFaceQualityKitElapsed) = selfieFaceQualityKitAsync.await()
        selfieFaceQualityKit = _selfieFaceQualityKit
        selfieFaceQualityKitElapsed = _selfieFaceQualityKitElapsed
        val (_faceAttributesDetectorKit, _faceAttributesDetectorKitElapsed) = faceAttributesDetectorKitAsync.await()
        faceAttributesDetectorKit = _faceAttributesDetectorKit
        faceAttributesDetectorKitElapsed = _faceAttributesDetectorKitElapsed
        if (recogKitAsync != null) {
            val (_recogKit, _recogKitElapsed) = recogKitAsync.await()
            recogKit = _recogKit
            recogKitElapsed = _recogKitElapsed
        }
        if (padKitAsync != null) {
            val (_padKit, _padKitElapsed) = padKitAsync.await()
            padKit = _padKit
            padKitElapsed = _padKitElapsed
        }
        if (faceAttributesOcclusionEstimatorKitAsync != null) {
            val (_faceOcclusionEstimatorKit, _faceAttributesOcclusionEstimatorKitElapsed) =
                faceAttributesOcclusionEstimatorKitAsync.await()
            faceOcclusionEstimatorKit = _faceOcclusionEstimatorKit
            faceAttributesOcclusionEstimatorKitElapsed = _faceAttributesOcclusionEstimatorKitElapsed
        }
        if (ageKitAsync != null) {
            val (_ageKit, _ageKitElapsed) = ageKitAsync.await()
            ageKit = _ageKit
            ageKitElapsed = _ageKitElapsed
        }
        totalEndElapsed = System.currentTimeMillis() - totalStartElapsed
        // Skipped kits are left out. With only the recog kit requested, the log reads like
        // "SKL[sfd=120, sfq=80, fad=95, rk=140] t=150", where t is below the sum because the kits
        // loaded in parallel.
        lastLog = buildList {
            add("sfd=$selfieFaceDetectorKitElapsed")
            add("sfq=$selfieFaceQualityKitElapsed")
            add("fad=$faceAttributesDetectorKitElapsed")
            if (recogKitAsync != null) add("rk=$recogKitElapsed")
            if (padKitAsync != null) add("fp=$padKitElapsed")
            if (faceAttributesOcclusionEstimatorKitAsync != null) add("foe=$faceAttributesOcclusionEstimatorKitElapsed")
            if (ageKitAsync != null) add("age=$ageKitElapsed")
        }.joinToString(separator = ", ", prefix = "SKL[", postfix = "]") + " t=${totalEndElapsed}"
        Timber.d(lastLog)
        // Only the detector, quality and attributes detector kits are mandatory; the wrapper is
        // still built when any optional kit is null.
        val result = if (selfieFaceDetectorKit != null && selfieFaceQualityKit != null && faceAttributesDetectorKit != null) {
            FaceKitWrapper(
                selfieFaceDetectorKit,
                selfieFaceQualityKit,
                faceAttributesDetectorKit,
                faceOcclusionEstimatorKit,
                recogKit,
                padKit,
                ageKit,
            )
        } else {
            // A missing mandatory kit makes the whole result null; the log shows which of the
            // three was missing.
            Timber.e(
                "Failed to load selfie kits. " +
                    "selfieFaceDetectorKit null = ${selfieFaceDetectorKit == null}, " +
                    "selfieFaceQualityKit null = ${selfieFaceQualityKit == null}, " +
                    "faceAttributesDetectorKit null = ${faceAttributesDetectorKit == null}",
            )
            null
        }
        result
    }

    /**
     * Returns true when no load has started yet, or when a kit is required whose flag is still
     * off. A request that leaves out a kit never causes a rerun, since flags are never cleared.
     */
    private fun isLoadJobRequiredToRerun(
        selfieFaceDetectorKitRequired: Boolean,
        faceAttributesDetectorKitRequired: Boolean,
        faceAttributesOcclusionEstimatorKitRequired: Boolean,
        ageRequired: Boolean,
    ): Boolean {
        if (loadJob == null) {
            return true
        }
        // Example: a first call with (true, false, false, false) starts a load with the recog kit.
        // Repeating it returns false. A call with (false, true, false, false) then returns true,
        // and the rerun loads both the recog and pad kits.
        if (selfieFaceDetectorKitRequired && !detectorRequested) {
            return true
        }
        if (faceAttributesDetectorKitRequired && !attributesRequested) {
            return true
        }
        if (faceAttributesOcclusionEstimatorKitRequired && !padRequested) {
            return true
        }
        return ageRequired && !ageRequested
    }

    /** The timings of the last load run (kit by kit), or null before one finished. */
    fun getModelLoadingTimings(): String? = lastLog

    /**
     * Returns the shared Deferred for the requested kits, starting a new load first if needed.
     */
    fun getLoadJob(
        selfieFaceDetectorKitRequired: Boolean,
        faceAttributesDetectorKitRequired: Boolean,
        faceAttributesOcclusionEstimatorKitRequired: Boolean,
        ageRequired: Boolean,
    ): Deferred<FaceKitWrapper?> {
        requestLoadSelfieKits(
            selfieFaceDetectorKitRequired,
            faceAttributesDetectorKitRequired,
            faceAttributesOcclusionEstimatorKitRequired,
            ageRequired,
        )
        // Not null here, because the first request finds loadJob null and always assigns it.
        return loadJob!!
    }

    /**
     * Synchronized so that the check, the flag updates and the loadJob assignment happen as one
     * step per instance, and two concurrent first requests start only one load.
     */
    @Synchronized
    fun requestLoadSelfieKits(
        selfieFaceDetectorKitRequired: Boolean,
        faceAttributesDetectorKitRequired: Boolean,
        faceAttributesOcclusionEstimatorKitRequired: Boolean,
        ageRequired: Boolean,
    ) {
        val shouldLoad =
            isLoadJobRequiredToRerun(
                selfieFaceDetectorKitRequired,
                faceAttributesDetectorKitRequired,
                faceAttributesOcclusionEstimatorKitRequired,
                ageRequired,
            )
        if (!shouldLoad) return

        // Flags are OR-ed, so a rerun loads everything that any earlier call requested plus the
        // new kits.
        detectorRequested = detectorRequested || selfieFaceDetectorKitRequired
        attributesRequested = attributesRequested || faceAttributesDetectorKitRequired
        padRequested = padRequested || faceAttributesOcclusionEstimatorKitRequired
        ageRequested = ageRequested || ageRequired

        loadJob =
            scope.async(
            ) {
                loadSelfieKits()
            }
    }

    companion object {
        /**
         * Requests loading on the instance registered in [koin]; the age kit is never requested here.
         */
        @JvmStatic
        fun requestSelfieKits(
            koin: Koin,
            selfieFaceDetectorKitRequired: Boolean,
            faceAttributesDetectorKitRequired: Boolean,
            faceAttributesOcclusionEstimatorKitRequired: Boolean,
        ) {
            // Resolves the loader from Koin on each call, so it acts on whatever instance Koin
            // holds.
            koin.get<SelfieKitLoader>()
                .requestLoadSelfieKits(
                    selfieFaceDetectorKitRequired,
                    faceAttributesDetectorKitRequired,
                    faceAttributesOcclusionEstimatorKitRequired,
                    false,
                )
        }

        /**
         * Gives the same value as getModelLoadingTimings, read from the Koin-registered instance.
         */
        @JvmStatic
        fun getLastLog(koin: Koin): String? =
            koin.get<SelfieKitLoader>().lastLog
    }
}

/**
 * Runs [block] and returns its result together with the elapsed time in milliseconds.
 */
private inline fun <T> measureTimeMillis(block: () -> T): Pair<T, Long> {
    val start = System.currentTimeMillis()
    val result = block()
    // Pairing the result with the time lets each async in loadSelfieKits return the kit and its
    // load time as one value, which is destructured on await.
    return result to System.currentTimeMillis() - start
}
