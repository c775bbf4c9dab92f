/*
 * Asks the dialog presenter to show the fixed account settings locator, titled with a localized
 * string taken from the context in the core config and passing the caller's app domain through
 * unchanged.
 */
package com.cylanix.libs.prirovo.usecase

import com.cylanix.libs.prirovo.DialogPresenter
import com.cylanix.libs.prirovo.R
import app.config3.AppDomain2
import coreconfig.ICoreConfig as CoreConfig2
import app.ioc.CoreIoC
import kotlinx.coroutines.CoroutineScope

/**
 * Use case for navigating to account settings.
 */
class AccountSettingsNavigator(
    private val coreIoC: CoreIoC,
    private val priroVoVelbeVo: DialogPresenter,
    private val trackAnalyticsUseCase: NotificationBadgePresenter,
    private val coroutineScope: CoroutineScope,
) {
    fun openAccountSettings(appDomain: AppDomain2?) {
        val config = coreIoC.resolve(CoreConfig2::class.java)
        val context = config?.context
        // A missing config or context does not throw here, because orEmpty turns the null title
        // into an empty one and the presenter is still called.
        val title = context?.getString(R.string.account_settings_title).orEmpty()
        priroVoVelbeVo.present(
            locator = "/account/settings/webview",
            title = title,
            appDomain = appDomain,
        )
    }
}
