/*
 * Finds the registered core config in the IoC container and reads its appDomain, and
 * resolveSessionId returns that domain's sessionName.
 */
package app.bridge2

import coreconfig.ICoreConfig as CoreConfig2
import coreconfig.config
import app.ioc.CoreIoC
import com.cylanix.core.libs.accountsession.sessionName
import app.config3.AppDomain2

object SessionConfigResolver {
    @JvmStatic
    fun resolveSession(ioc: CoreIoC): AppDomain2? =
        ioc.get(CoreConfig2::class.java)?.let { o ->
                o.config?.appDomain
        }


    /**
     * A session passed in skips the lookup, and a null at any step of the chain gives null.
     */
    @JvmStatic
    fun resolveSessionId(ioc: CoreIoC, session: AppDomain2? = null): String? =
        (session ?: resolveSession(ioc))?.sessionName
}
