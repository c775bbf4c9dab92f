/*
 * Drives the camera-permission screens from the view model's step. It collects
 * PermissionViewModel.state, draws or launches what the current PermissionStep needs, and turns
 * each user action and system answer into a PermissionOnboardingEvent. The view model alone picks
 * the next step, so a step change is what moves the flow forward.
 */
package com.telrofen.welcome_sdk.ui.permission_onboarding.view

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.telrofen.welcome_obf.IncodeButton
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.permission_onboarding.event.PermissionOnboardingEvent
import com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel.PermissionStep
import com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel.PermissionViewModel

/** The camera-permission onboarding; [onPermissionGranted] runs once the camera may be used. */
@Composable
fun PermissionOnboardingEntryPoint(viewModel: PermissionViewModel, onPermissionGranted: () -> Unit) {
    // Collected with the lifecycle, so updates pause while the screen is below STARTED and resume
    // with the latest step.
    val step = viewModel.state.collectAsStateWithLifecycle().value.permissionStep
    // Null when the context is not an Activity, and then the rationale check below cannot run.
    val activity = LocalContext.current as? android.app.Activity
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val canAskAgain = activity?.let {
            // After a denial, a false result here means the system will not ask again. A denial
            // with rationale true goes back to FakePermission, and false moves to OpenSettings.
            // Without an Activity, canAskAgain falls back to true.
            ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.CAMERA)
        } ?: true
        viewModel.onEvent(PermissionOnboardingEvent.OnPermissionResult(granted, canAskAgain))
    }
    when (step) {
        // Keyed on Unit, so it runs once each time this branch is entered, not on every
        // recomposition.
        PermissionStep.Granted -> LaunchedEffect(Unit) { onPermissionGranted() }
        // The system request opens once per entry into SystemRequest. A denial that returns to
        // FakePermission, followed by Continue, re-enters this branch and asks again.
        PermissionStep.SystemRequest -> LaunchedEffect(Unit) { launcher.launch(Manifest.permission.CAMERA) }
        PermissionStep.OpenSettings -> {
            // Runs when the screen reaches RESUMED while this step shows, such as on return from
            // the settings app. The view model moves on only if the camera is now granted.
            LifecycleResumeEffect(Unit) {
                viewModel.onEvent(PermissionOnboardingEvent.OnReturnedFromSettings)
                onPauseOrDispose { }
            }
            PermissionOpenSettingsScreenNew(viewModel, viewModel::onEvent)
        }
        PermissionStep.FakePermission -> Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.onboard_sdk_camera_permission_explanation),
                style = IncodeTheme.typography.h5,
                textAlign = TextAlign.Center,
            )
            IncodeButton(
                onClick = { viewModel.onEvent(PermissionOnboardingEvent.OnContinueClicked) },
                text = stringResource(R.string.onboard_sdk_btn_continue),
                modifier = Modifier.padding(top = 24.dp),
            )
        }
    }
}
