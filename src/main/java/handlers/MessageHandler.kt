package handlers

import app.config3.AppDomain2 as AppDomain
import com.cylanix.libs.prirovo.plugins.PriroVoMethod

/** Answers a web page's account-hub message: the method, its payload and the page's app domain; the answer or the failure. */
internal typealias MessageHandler = suspend (method: PriroVoMethod, payload: String?, appDomain: AppDomain?) -> Result<String>
