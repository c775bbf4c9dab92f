package com.telrofen.welcome_sdk.ui.face_match

import androidx.lifecycle.viewModelScope
import com.telrofen.welcome_obf.EventBus
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.extensions.isNoConnectivityException
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.FaceMatch
import com.telrofen.welcome_sdk.results.FaceMatchResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.common.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * Face match: the server compares the ID's face with the selfie. With the animation enabled the
 * screen first plays the intro (faces slide in), the match runs, the faces merge ("verifying") and
 * the result shows; without it a progress message shows until the result. Continue publishes the
 * result.
 */
internal class FaceMatchViewModel(
    private val incodeWelcome: IncodeWelcome,
    private val repository: IncodeWelcomeRepository,
    private val faceMatch: FaceMatch,
    private val viewStateGenerator: FaceMatchViewStateGenerator,
) : BaseViewModel<FaceMatchUiState>(FaceMatchUiState.FaceMatchCompact) {

    private var result: FaceMatchResult? = null
    private var processingJob: Job? = null
    private var verifyingAnimationDone = false

    override fun onFirstInitialize() {
        if (faceMatch.faceMatchAnimationEnabled) {
            _state.update { FaceMatchUiState.FaceMatchStandardIntro(viewStateGenerator.generate(faceMatch.matchType)) }
        } else {
            _state.update { FaceMatchUiState.FaceMatchCompact }
            startProcessing()
        }
    }

    fun onEvent(event: FaceMatchUiEvent) {
        viewModelScope.launch { UiEventSuspendLambda(this@FaceMatchViewModel, event).runSuspend() }
    }

    /** Runs the match once; with the animation the faces then merge, else the result shows. */
    fun startProcessing() {
        if (processingJob != null) return
        processingJob = viewModelScope.launch {
            result = ProcessFaceSuspendLambda(this@FaceMatchViewModel).runSuspend()
            val current = _state.value
            if (current is FaceMatchUiState.FaceMatchStandardIntro) {
                _state.update { FaceMatchUiState.FaceMatchStandardVerifyEnd(current.faces) }
            } else {
                showResult()
            }
        }
    }

    /** Shows the outcome once the match has answered (an error shows as a failed match). */
    fun showResult() {
        val matched = result ?: return
        _state.update {
            if (matched.faceMatched) {
                FaceMatchUiState.FaceMatchResultSuccess(matched.livenessSuccess, matched.existingUser)
            } else {
                FaceMatchUiState.FaceMatchResultFailure(matched.livenessSuccess, matched.existingUser)
            }
        }
    }

    /**
     * Publishes the match's result; in capture-only mode, where nothing reaches the server, the
     * step succeeds as it stands.
     */
    fun publishResultOrDefaultToTestModeIfEnabled() {
        val published = if (incodeWelcome.isCaptureOnlyMode()) {
            FaceMatchResult(ResultCode.SUCCESS)
        } else {
            result ?: FaceMatchResult(ResultCode.ERROR, IllegalStateException("Face match has not run"))
        }
        EventBus.publish(published)
        optionallyCloseScreen()
    }

    /** Asks the server to match the session's ID face with its selfie. */
    suspend fun processFaceSuspend(): FaceMatchResult = try {
        val reply = withContext(Dispatchers.IO) {
            repository.processFace(faceMatch.matchType.name).firstOrError().await()
        }
        FaceMatchResult(
            resultCode = ResultCode.SUCCESS,
            faceMatched = reply.optBoolean("faceMatch", false),
            livenessSuccess = if (reply.has("liveness")) reply.optBoolean("liveness") else null,
            existingUser = reply.optBoolean("existingUser", false),
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        val code = if (e.isNoConnectivityException()) ResultCode.NO_CONNECTIVITY else ResultCode.ERROR
        Logger.error(e, "Face match failed.")
        FaceMatchResult(code, e)
    }
}
