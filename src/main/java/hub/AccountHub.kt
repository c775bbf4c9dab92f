package hub

import app.config3.AppDomain2 as AppDomain
import app.prirovo.PriroVoAction as AccountHubAction
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

/** The account hub as its hosts (the React Native module, the plugins) see it. */
interface AccountHub {
    /** Whether the hub shows the wallet balances; kept across starts. */
    var showBalance: Boolean

    /** Opens the hub for [appDomain] (the configured one when null); completes when it is closed. */
    fun present(appDomain: AppDomain?): Deferred<Unit>

    /** Closes every open modal; completes once they are closed. */
    fun dismissAll(): Deferred<Unit>

    /** What happens in the hub, for [appDomain] (every domain when null). */
    fun observeActions(appDomain: AppDomain?): Flow<AccountHubAction>

    fun setCustomItem(itemId: String, content: ItemContent)

    fun removeCustomItem(itemId: String)

    fun setDelegate(delegate: AccountHubDelegate?)
}
