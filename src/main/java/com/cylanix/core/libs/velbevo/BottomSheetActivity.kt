package com.cylanix.core.libs.velbevo

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import styling.resolveStyle
import theme.FormationTheme

internal class BottomSheetActivity : ComponentActivity() {

    private val viewModel: BottomSheetContentViewModel by viewModels()

    private val modalUuid: String get() = intent.getStringExtra("UUID_KEY") ?: ""

    /**
     * The exit animation is turned off after every finish, matching the enter animation turned off
     * in onCreate.
     */
    override fun finish() {
        super.finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)

        // Runs before setContent, so the view model has the UUID before the theme reads its style.
        viewModel.onBottomSheetCreated(modalUuid)

        setContent {
            FormationTheme(
                resolveStyle(viewModel.style),
            ) {
                viewModel.showBottomSheetHost { finish() }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The next instance after a configuration change needs the sheet's shared state, so
        // nothing is cleared here.
        if (isChangingConfigurations) return

        // Every per-sheet entry kept under this UUID in the shared presenter is dropped, so a
        // finished sheet leaves no models, states, views or heights behind.
        VelbeVo.instance.apply {
            bottomSheetModels.remove(modalUuid)
            bottomSheetStates.remove(modalUuid)
            bottomSheetViews.remove(modalUuid)
            bottomSheetHeights.remove(modalUuid)
            clearBottomSheet(modalUuid)
        }

        viewModel.backAction()
    }
}
