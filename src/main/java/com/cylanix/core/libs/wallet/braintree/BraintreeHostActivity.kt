/*
 * Hosts a payment flow and routes each start or returning intent to the subclass's launch or
 * return handling, or to a cancellation. onCreate reads the token and start-mode extras.
 * onNewIntent and the delayed check posted on each resume both decide through resolveReturnAction.
 * Subclasses supply the extra keys, token check, handlers and result delivery, and failures reach
 * them as PaymentEvent.Error.
 */
package com.cylanix.core.libs.wallet.braintree

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.wallet.WalletModule
import com.cylanix.core.libs.wallet.logging.WalletLogger
import com.cylanix.core.libs.wallet.usecase.PaymentEvent
import com.cylanix.core.libs.wallet.utils.overrideTransition
import com.cylanix.core.libs.wallet.utils.ErrorStatus

abstract class BraintreeHostActivity : FragmentActivity() {
    companion object {
        /**
         * The activity waits this many milliseconds after resuming before handleIntent re-checks
         * the current intent. onPause removes the check if the activity leaves first.
         */
        private const val PENDING_CHECK_DELAY_MS = 3_000L

        enum class ReturnAction {
            NO_OP,
            HANDLE_RETURN,
            CANCEL_AND_FINISH,
        }

        enum class StartMode {
            LAUNCH,
            RETURN,
            UNKNOWN,
        }

        /**
         * Incoming data or a pending result wins over the mode. (false, true, LAUNCH) gives
         * HANDLE_RETURN, and (false, false, RETURN) gives CANCEL_AND_FINISH. (false, false, LAUNCH
         * or UNKNOWN) gives NO_OP.
         */
        fun resolveReturnAction(
            hasIncomingData: Boolean,
            isPending: Boolean,
            startMode: StartMode,
        ): ReturnAction {
            if (hasIncomingData || isPending) {
                return ReturnAction.HANDLE_RETURN
            }
            return if (startMode == StartMode.RETURN) {
                ReturnAction.CANCEL_AND_FINISH
            } else {
                ReturnAction.NO_OP
            }
        }
        /**
         * The match is exact, so null, lowercase or any other text gives UNKNOWN. onNewIntent and
         * handleIntent replace UNKNOWN with the mode stored in onCreate.
         */
        fun parseStartMode(rawMode: String?): StartMode =
            when (rawMode) {
                "LAUNCH" -> StartMode.LAUNCH
                "RETURN" -> StartMode.RETURN
                else -> StartMode.UNKNOWN
            }
    }
    protected lateinit var logger: WalletLogger
    protected abstract val tokenExtraKey: String
    protected abstract val startModeExtraKey: String
    protected abstract val cancelMessage: String
    /**
     * Holds the mode from the creating intent and serves as the fallback when a later intent has
     * no recognizable mode. Only onCreate writes it.
     */
    private var startMode: StartMode = StartMode.UNKNOWN
    /**
     * Stays null when nothing is posted, and is otherwise kept so removeCallbacks can take it off
     * the decor view.
     */
    private var pendingCheck: Runnable? = null
    protected abstract fun setupDependencies(appContext: Context)
    protected abstract fun isValidToken(token: String?): Boolean
    protected abstract fun handleLaunch(intent: Intent)
    protected abstract fun handleReturn(intent: Intent?)
    protected abstract fun isResultPending(): Boolean
    protected abstract fun deliverResult(event: PaymentEvent)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overrideTransition()
        // logger is assigned here, so subclasses must not use it before onCreate runs.
        logger = WalletModule.createLogger(this)
        setupDependencies(applicationContext)

        val clientToken = intent.getStringExtra(tokenExtraKey)
        val requestedMode = intent.getStringExtra(startModeExtraKey)
        startMode = parseStartMode(requestedMode)
        // startMode is already set, so with an invalid token the activity neither launches nor
        // finishes here, but later intents and the resume check still run.
        if (!isValidToken(clientToken)) {
            return
        }

        when (startMode) {
            StartMode.LAUNCH -> handleLaunch(intent)
            StartMode.RETURN -> handleReturn(intent)
            // UNKNOWN, which includes a missing mode extra, is handled as a return, not a launch.
            StartMode.UNKNOWN -> handleReturn(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Removing the posted check first keeps it from making a second decision on the intent
        // being handled now.
        cancelPendingCheck()
        // The delayed check reads the activity's intent when it runs, so it will see this one.
        setIntent(intent)
        // Uses the new intent's mode if it is recognizable, otherwise the one from onCreate.
        // startMode itself is left unchanged.
        val returnAction = resolveReturnAction(
            hasIncomingData = intent.data != null,
            isPending = isResultPending(),
            startMode = parseStartMode(intent.getStringExtra(startModeExtraKey)).takeIf { it != StartMode.UNKNOWN }
                ?: startMode,
        )
        when (returnAction) {
            ReturnAction.NO_OP -> return
            ReturnAction.CANCEL_AND_FINISH -> {
                completeFailure(cancelMessage, ErrorStatus.CANCEL)
                finishActivity()
                return
            }
            ReturnAction.HANDLE_RETURN -> handleReturn(intent)
        }
        // Clearing the data after handling stops a later check from treating the same return as
        // new incoming data.
        intent.data = null
    }

    override fun onResume() {
        super.onResume()
        // Each resume replaces any earlier check with a fresh one.
        schedulePendingCheck()
    }

    override fun onPause() {
        super.onPause()
        cancelPendingCheck()
    }

    protected fun finishActivity() {
        finish()
        overrideTransition()
    }

    private fun schedulePendingCheck() {
        cancelPendingCheck()
        // Re-check the current intent after a delay; a RETURN start without data or a pending result is treated as canceled.
        pendingCheck = Runnable {
            handleIntent(intent)
        }.also { task ->
            window.decorView.postDelayed(task, PENDING_CHECK_DELAY_MS)
        }
    }

    private fun cancelPendingCheck() {
        pendingCheck?.let { window.decorView.removeCallbacks(it) }
        pendingCheck = null
    }

    /**
     * Delivers a FAILURE error and then finishes. completeFailure alone delivers without
     * finishing.
     */
    protected fun completeWithError(message: String) {
        completeFailure(message)
        finishActivity()
    }

    protected fun completeFailure(message: String, status: ErrorStatus = ErrorStatus.FAILURE) {
        val event = PaymentEvent.Error(status = status, message = message)
        deliverResult(event)
    }

    /**
     * Runs from the delayed check. A null intent counts as having no data and an UNKNOWN mode.
     */
    private fun handleIntent(intent: Intent?) {
        val hasData = intent?.data != null
        val pending = isResultPending()
        val intentMode = parseStartMode(intent?.getStringExtra(startModeExtraKey))
        val effectiveMode = if (intentMode != StartMode.UNKNOWN) intentMode else startMode

        when (resolveReturnAction(hasData, pending, effectiveMode)) {
            ReturnAction.NO_OP -> return
            ReturnAction.CANCEL_AND_FINISH -> {
                completeFailure(cancelMessage, ErrorStatus.CANCEL)
                finishActivity()
                return
            }
            ReturnAction.HANDLE_RETURN -> handleReturn(intent)
        }

        // Like onNewIntent, it clears the handled data so the next check does not handle it again.
        intent?.data = null
    }

}
