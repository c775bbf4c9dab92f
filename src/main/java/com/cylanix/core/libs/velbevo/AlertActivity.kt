/*
 * Shows the alert stored under the UUID from the launching intent through the dialog factory, and
 * closes at once if nothing is stored.
 */
package com.cylanix.core.libs.velbevo

import android.app.Activity
import android.os.Bundle

internal class AlertActivity : Activity() {

    private val presenter: ModalDialogFactory by lazy { ModalDialogFactory() }

    private val modalUuid: String get() = intent.getStringExtra("UUID_KEY") ?: ""

    private fun findModalItem() =
        VelbeVo.instance.alertConfigs[modalUuid]

    private fun showModal() {
        (findModalItem() ?: run { finish(); return })
            .let { config -> presenter.showDialog(this, config) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showModal()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Skipped on rotation so the recreated activity can find and show the same config again.
        if (!isChangingConfigurations) {
            VelbeVo.instance.alertConfigs.remove(modalUuid)
        }
    }
}
