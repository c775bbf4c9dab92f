/*
 * Reads its config from the alertConfigs map shared through VelbeVo.instance, keyed by the
 * intent's id. It renders the config with a theme resolved from the config's app domain and routes
 * taps to tracking and the action. Touch-downs call dismissSession, as the dialog callback does,
 * and the map entry is removed once the activity is finally destroyed.
 */
package com.cylanix.core.libs.velbevo

import action.runner.resolveStyle
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.ioc.ServiceLocator
import app.modal.VelbeVoAlertConfig
import com.cylanix.core.libs.velbevo.composables.PrimaryAlertContent
import theme.FormationTheme
import ui.modal.ModalUseCase

/**
 * Shows the alert config registered with [VelbeVo] under the intent's
 * `UUID_KEY` as Compose content, and finishes at once when none is registered.
 */
class PrimaryAlertActivity : ComponentActivity() {

    private val useCase by lazy { ModalUseCase(ServiceLocator.instance) }

    private val alertId: String
        get() = intent.getStringExtra("UUID_KEY").orEmpty()

    private val alertConfig: VelbeVoAlertConfig?
        get() = VelbeVo.instance.alertConfigs[alertId]

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            VelbeVo.instance.dismissSession()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a registered config, it finishes and returns before setContent, so no content is
        // set.
        val config = alertConfig ?: run {
            finish()
            return
        }

        setContent {
            val appDomainStyle = resolveStyle(config.appDomain)
            FormationTheme(brand = appDomainStyle) {
                // A tap tracks the action's event with the app domain, runs the action, then
                // finishes the activity.
                PrimaryAlertContent(
                    config = config,
                    onActionTapped = { action ->
                        action.eventName?.let {
                            useCase.track(it, null, config.appDomain, null)
                        }
                        action.action()
                        finish()
                    },
                    onAlertViewed = {
                        config.viewedEvent?.let {
                            useCase.track(it, null, config.appDomain, null)
                        }
                    },
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Keeps the entry across configuration changes so the recreated activity can look it up
        // again.
        if (!isChangingConfigurations) {
            VelbeVo.instance.alertConfigs.remove(alertId)
        }
    }
}
