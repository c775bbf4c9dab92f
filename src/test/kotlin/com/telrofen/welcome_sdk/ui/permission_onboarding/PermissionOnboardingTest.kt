/*
 * Drives PermissionViewModel with PermissionOnboardingEvent while Robolectric's shadow application
 * grants or denies CAMERA, and reads permissionStep after each event. The model checks the
 * permission when it is built and again on OnReturnedFromSettings, so a test sets the shadow's
 * permission before either one. The last test checks which message
 * generateCameraPermissionException gives for the step at which the user quit.
 */
package com.telrofen.welcome_sdk.ui.permission_onboarding

import android.Manifest
import android.app.Application
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.modules.Modules
import com.telrofen.welcome_sdk.ui.permission_onboarding.event.PermissionOnboardingEvent
import com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel.PermissionStep
import com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel.PermissionViewModel
import com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel.generateCameraPermissionException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The camera-permission onboarding of the capture modules: its steps and the exception a quit ends with. */
@RunWith(RobolectricTestRunner::class)
class PermissionOnboardingTest {

    /**
     * The same application is given to the model and to shadowOf, so grants and denials made here
     * are what the model sees.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aDenialThatMayBeAskedAgainExplainsAgain_aFinalOneLeadsToTheSettings() {
        // With the camera denied, the model starts at FakePermission, the step before any system
        // dialog.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val model = PermissionViewModel(app, Modules.SELFIE)
        assertEquals(PermissionStep.FakePermission, model.state.value.permissionStep)

        model.onEvent(PermissionOnboardingEvent.OnContinueClicked)
        assertEquals(PermissionStep.SystemRequest, model.state.value.permissionStep)

        // A denial that can be asked again goes back to FakePermission; one that cannot leads to
        // OpenSettings.
        model.onEvent(PermissionOnboardingEvent.OnPermissionResult(granted = false, canAskAgain = true))
        assertEquals(PermissionStep.FakePermission, model.state.value.permissionStep)

        model.onEvent(PermissionOnboardingEvent.OnPermissionResult(granted = false, canAskAgain = false))
        assertEquals(PermissionStep.OpenSettings, model.state.value.permissionStep)

        // Granted in the system settings: coming back moves on.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        model.onEvent(PermissionOnboardingEvent.OnReturnedFromSettings)
        assertEquals(PermissionStep.Granted, model.state.value.permissionStep)
    }

    @Test
    fun anAlreadyGrantedCameraSkipsTheOnboarding() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The skip holds for the ID module too, not only the selfie module.
        assertEquals(PermissionStep.Granted, PermissionViewModel(app, Modules.ID).state.value.permissionStep)
    }

    @Test
    fun quittingBeforeTheSystemAskedSaysSo() {
        // Only FakePermission, where the system dialog was never shown, gets the separate message.
        // A quit at OpenSettings gets the default one.
        val beforeAsking = generateCameraPermissionException(PermissionStep.FakePermission)
        val afterDenial = generateCameraPermissionException(PermissionStep.OpenSettings)
        assertEquals(IncodeException.PermissionNotGranted.CameraPermissionNotGranted.FAKE_PERMISSION_MESSAGE, beforeAsking.message)
        assertEquals(IncodeException.PermissionNotGranted.CameraPermissionNotGranted.DEFAULT_MESSAGE, afterDenial.message)
    }
}
