package app.appdomain.bridge

import app.config3.AppDomain2 as AppDomain
import kotlinx.coroutines.CompletableDeferred

/** Answers JS owes to native, waiting by page id and app domain until JS resolves them. */
interface PromiseRegistry {
    fun register(pageId: String, appDomain: AppDomain, promise: CompletableDeferred<Boolean>)

    fun resolve(pageId: String, appDomain: AppDomain, success: Boolean)
}
