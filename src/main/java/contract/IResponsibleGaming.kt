package contract

import app.config3.AppDomain2 as AppDomain
import kotlinx.coroutines.Deferred

/**
 * The responsible-gaming flows other modules can open; registered in CoreIoC under this type by
 * com.cylanix.libs.responsiblegaming.ResponsibleGaming.initialize. Each open call completes when
 * its modal is closed.
 */
interface IResponsibleGaming {
    fun openDepositLimits(appDomain: AppDomain?, showHeader: Boolean, showFooter: Boolean): Deferred<Unit>

    fun openResponsiblePlay(appDomain: AppDomain?, showHeader: Boolean, showFooter: Boolean): Deferred<Unit>

    /** The reality-check settings. */
    fun openAlraDor(appDomain: AppDomain?, showHeader: Boolean, showFooter: Boolean): Deferred<Unit>

    /** Starts the reality checks for the app domain (the configured one when null). */
    fun configureAppDomain(appDomain: AppDomain?)
}
