package hub

import app.config3.AppDomain2 as AppDomain

/** The host's navigation for the hub's delegated menu items (pages the host shows itself). */
interface AccountHubDelegate {
    /** Shows [pageId]; false when the host did not. */
    fun navigate(pageId: String, appDomain: AppDomain): Boolean

    /** Whether the host shows [pageId] itself. */
    fun canHandle(pageId: String, appDomain: AppDomain): Boolean
}
