/*
 * Keeps a refresh timer and an expiry timer for the session held under each product key.
 * saveSession drives it: a session with the same id replaces the stored one and reschedules only
 * the refresh timer; a different id cancels both timers, clears inactivity state and schedules
 * both afresh; null drops the key and its timers. The refresh timer asks the local store for a
 * session using the stored login token. The expiry timer writes the session entry with the expiry
 * reason and removes the key. deleteSession only re-arms the expiry timer.
 */
package com.cylanix.core.libs.accountsession.store

import app.config3.AppDomain2 as AppDomain
import app.session.RefreshableSession
import app.session.SessionRequest
import app.session.storage.PermitTracker
import app.user.SessionHint
import com.cylanix.core.libs.accountcommon.timers.TimerManager
import com.cylanix.core.libs.accountcommon.usecase.AccountLogMessages
import com.cylanix.core.libs.accountcommon.usecase.AccountUmObservability
import com.cylanix.core.libs.accountcommon.usecase.DeleteSessionReasons
import kotlinx.coroutines.Job
import kotlin.math.absoluteValue

internal class SessionExpiryCoordinator(
    private val localSessionStore: LocalSessionStore,
    private val inactivityManager: LocalSessionPreferences,
    private val sessionStorage: PermitTracker,
    private val timerManager: TimerManager = TimerManager.getDefault(),
) : SessionStoreHandler {

    /**
     * A session and its two timer jobs for one key; all three are replaced in place as timers are
     * rescheduled.
     */
    class SessionData(var session: RefreshableSession? = null, var refreshTimer: Job? = null, var expiryTimer: Job? = null) {
        /**
         * Example for refreshDelay: authTokenSkew 300000 gives 270000 (270 s); 10000 gives -20000,
         * which absoluteValue turns into 20000.
         */
        val sessionTimeout: Long?
            get() = session?.authTokenSkew
        // fires 30 seconds before the session timeout
        val refreshDelay: Long?
            get() = sessionTimeout?.minus(30000)?.absoluteValue
        /**
         * Passed unchanged to timerManager.schedule; null means no expiry timer is started.
         */
        val timeoutAt: Long?
            get() = session?.sessionSkew

        /**
         * The timer jobs count toward equality, so the same session with other jobs is unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SessionData) return false

            if (session != other.session) return false
            if (refreshTimer != other.refreshTimer) return false
            if (expiryTimer != other.expiryTimer) return false

            return true
        }

        override fun hashCode(): Int {
            var result = session?.hashCode() ?: 0
            result = 31 * result + (refreshTimer?.hashCode() ?: 0)
            result = 31 * result + (expiryTimer?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "SessionData(session=$session, refreshTimer=$refreshTimer, expiryTimer=$expiryTimer)"
        }
    }

    private var sessionDataMap = mutableMapOf<String, SessionData>()

    /**
     * Cancels before removing, so no timer of the dropped entry fires later; a missing key leaves
     * nothing to cancel.
     */
    private fun removeSession(productKey: String) {
        // cancel all timers
        val sessionData = sessionDataMap[productKey]
        sessionData?.let {
            it.expiryTimer?.cancel()
            it.refreshTimer?.cancel()
        }

        sessionDataMap.remove(productKey)
    }

    /**
     * Old timers are cancelled first so none fires for the replaced session, and the new entry
     * must exist before the start functions, which look it up by key.
     */
    private fun storeSession(session: RefreshableSession, productKey: String, appDomain: AppDomain?) {
        removeSession(productKey)
        sessionDataMap[productKey] = SessionData(session = session)
        inactivityManager.clear(productKey)
        startRefreshTimer(productKey, appDomain)
        startExpiryTimer(productKey)
    }

    private fun startExpiryTimer(productKey: String) {
        sessionDataMap[productKey]?.let { sessionData ->
            sessionData.timeoutAt?.let { timeoutAt ->
                sessionData.expiryTimer?.cancel()
                sessionData.expiryTimer = timerManager.schedule(timeoutAt) {
                    // Read before anything is cancelled or written, so the entry written below
                    // holds the session as stored when the timer fired.
                    val sessionBeforeExpiration = sessionStorage.get(productKey)
                    AccountUmObservability.log(AccountLogMessages.INSTANCE.expiryTimerFiredLog)
                    AccountUmObservability.log(AccountLogMessages.INSTANCE.deleteSessionCalledLog, mapOf("reason" to DeleteSessionReasons.EXPIRY_TIMER.value))
                    localSessionStore.cancel(productKey)
                    localSessionStore.writeSessionEntry(sessionBeforeExpiration, productKey, DeleteSessionReasons.EXPIRY_TIMER.value)
                    // Dropping the entry also cancels the refresh timer, so no refresh follows an
                    // expiry.
                    removeSession(productKey)
                }
            }
        }
    }

    private fun startRefreshTimer(productKey: String, appDomain: AppDomain?) {
        sessionDataMap[productKey]?.let { sessionData ->
            sessionData.refreshTimer?.cancel()
            sessionData.refreshDelay?.let { refreshDelay ->
                AccountUmObservability.log(AccountLogMessages.INSTANCE.refreshTimerScheduledLog, mapOf("expectedTimeToFireInSeconds" to (refreshDelay / 1000)))
                sessionData.refreshTimer = timerManager.schedule(refreshDelay) {
                    // Fires only when the stored session has a login token JWT; otherwise the
                    // timer does nothing.
                    sessionStorage.get(productKey)?.loginToken?.jwt?.let {
                        AccountUmObservability.log(AccountLogMessages.INSTANCE.refreshTimerFiredLog)
                        localSessionStore.getAsync(SessionRequest(SessionHint.UseLoginToken(it), productKey, appDomain = appDomain))
                    }
                }
            }
        }
    }

    /**
     * Same session id: swap in the new object and reschedule only the refresh timer, keeping the
     * expiry timer as it was. New id: full reset. Null: remove the key.
     */
    override fun saveSession(session: RefreshableSession?, productKey: String, appDomain: AppDomain?) {
        session?.let { sessionToBeSaved ->
            val sessionIdsAreTheSame = sessionDataMap[productKey]?.session?.sessionId == sessionToBeSaved.sessionId
            if (sessionIdsAreTheSame) {
                // just update the session
                sessionDataMap[productKey]?.session = sessionToBeSaved
                startRefreshTimer(productKey, appDomain)
            } else {
                storeSession(sessionToBeSaved, productKey, appDomain)
            }
        } ?: run {
            removeSession(productKey)
        }
    }

    /**
     * The entry stays in the map, and its refresh timer keeps running. Only a held session has its
     * inactivity state cleared and its expiry timer restarted from timeoutAt; an absent key does
     * nothing.
     */
    override fun deleteSession(productKey: String) {
        sessionDataMap[productKey]?.let {
            if (it.session != null) {
                inactivityManager.clear(productKey)
                startExpiryTimer(productKey)
            }
        }
    }
}
