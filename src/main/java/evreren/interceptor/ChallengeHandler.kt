package evreren.interceptor

import model.BlockResponse
import okhttp3.HttpUrl

/**
 * Solves the challenge of a blocked request; true when it was solved.
 */
interface ChallengeHandler {
    suspend fun handleChallenge(url: HttpUrl, blockResponse: BlockResponse): Boolean
}
