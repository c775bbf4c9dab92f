/*
 * Hosts the messaging UI in an activity: it draws behind the system bars, then shows the default
 * view from the shared view provider, or closes at once when there is no such view.
 */
package com.salesforce.android.smi.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.messaging.ColorIds

class MessagingInappActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same scrim color is passed as both the light and the dark scrim, so the bars look
        // alike in either theme.
        val systemBarStyle = SystemBarStyle.auto(
            getColor(ColorIds.systemBarScrim),
            getColor(ColorIds.systemBarScrim),
        )
        enableEdgeToEdge(
            navigationBarStyle = systemBarStyle,
            statusBarStyle = systemBarStyle,
        )

        val component = UIClient.viewProvider.defaultView
        // With no default view there is nothing to render, so the activity finishes instead of
        // showing an empty screen.
        if (component == null) {
            finish()
        } else {
            setContent {
                component.MessagingInAppUI(
                    onExit = ::finish
                )
            }
        }
    }
}
