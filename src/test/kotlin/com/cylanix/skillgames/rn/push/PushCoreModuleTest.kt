/*
 * These tests check the answers of the Expo module "PushCore" for the notification permission. The
 * status is undetermined until granted, blocked after a denied prompt, and denied when there is no
 * activity to ask. The test answers the system prompt through the onIdle hook, which runs while
 * the call is pending. tearDown clears the hook so it cannot answer for a later test.
 */
package com.cylanix.skillgames.rn.push

import android.Manifest
import android.content.pm.PackageManager
import com.cylanix.skillgames.MainActivity
import com.cylanix.skillgames.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.ExpoHost
import start.onIdle

@RunWith(RobolectricTestRunner::class)
class PushCoreModuleTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    /**
     * Calls a PushCore function with no arguments and returns only the value it settled with.
     */
    private fun call(function: String) = ExpoHost.call(app.expoAppContext, "PushCore", function, emptyList()).value

    @After
    fun tearDown() {
        onIdle = null
    }

    @Test
    fun statusIsUndeterminedUntilGranted() {
        assertEquals("undetermined", call("getPermissionStatus"))
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertEquals("granted", call("getPermissionStatus"))
    }

    @Test
    fun aDeclinedPromptWithoutRationaleIsBlocked() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Whenever the pending call idles, this answers the activity's last permission request
        // with a denial.
        onIdle = {
            shadowOf(activity).lastRequestedPermission?.let {
                activity.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            }
        }
        // A denial with no rationale gives "blocked", and the status query afterwards keeps that
        // answer.
        assertEquals("blocked", call("requestPermission"))
        assertEquals("blocked", call("getPermissionStatus"))
    }

    @Test
    fun withNoActivityToAskTheRequestIsDenied() {
        // No activity is built in this test, so there is nothing that can show the prompt.
        assertEquals("denied", call("requestPermission"))
    }
}
