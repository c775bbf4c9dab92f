package wallet.interchecks

import android.content.Context
import kotlinx.coroutines.CompletableDeferred

/** The payout authorisation in a Custom Tab: the promise gets success, cancel or error as JSON. */
interface InterchecksPayments {
    fun authorize(context: Context, url: String, callbackPath: String, promise: CompletableDeferred<String>)
}
