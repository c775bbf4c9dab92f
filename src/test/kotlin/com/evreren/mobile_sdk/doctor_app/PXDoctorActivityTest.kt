/*
 * These tests cover the bot-defense SDK's doctor app. The wrapper's start opens PXDoctorActivity
 * only when its flag asks for the doctor check. The activity opens on its Home tab, fills its
 * rounded panel from a color resource, and switches content when a tab is clicked. It is held as
 * activeContext while open and cleared once destroyed.
 */
package com.evreren.mobile_sdk.doctor_app

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ioc.ServiceLocator
import com.cylanix.coremodules.botdetection.CorePxLogger
import com.cylanix.coremodules.botdetection.EvreRenSdkWrapper
import com.cylanix.skillgames.R
import com.evreren.mobile_sdk.PxTestServer
import com.evreren.mobile_sdk.doctor_app.ui.PXDoctorActivity
import doctorview.HomeFragment
import doctorview.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The SDK's start opens the doctor app when the policy asks for the doctor check. It opens on its first tab, whose
 * panel the tab screen styles through the open activity (activeContext).
 */
@RunWith(RobolectricTestRunner::class)
class PXDoctorActivityTest {
    @Test
    fun `the SDK start opens the doctor app only when asked for the doctor check`() {
        // Reading the server points the SDK's collector setting at the loopback stub before either
        // start.
        PxTestServer.server
        val app = RuntimeEnvironment.getApplication()
        val wrapper = EvreRenSdkWrapper(CorePxLogger(ServiceLocator.getInstance()))
        wrapper.start(app, "PX_APP_ID_1", false) { }
        // With the flag false, no activity was started.
        assertNull(shadowOf(app).nextStartedActivity)
        wrapper.start(app, "PX_APP_ID_1", true) { }
        assertEquals(PXDoctorActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun opensFirstTabAndSwitchesTabs() {
        val controller = Robolectric.buildActivity(PXDoctorActivity::class.java).setup()
        val activity = controller.get()
        // Runs the posted work, so the tab bar and the first fragment are in place before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(activity, PXDoctorActivity.activeContext)
        val bar = activity.findViewById<LinearLayout>(R.id.px_doctor_tabs)!!
        val labels = (0 until bar.childCount).map { (bar.getChildAt(it) as Button).text.toString() }
        // Only the first eight labels are compared; any further tabs are not checked.
        assertEquals(listOf("Home", "Search", "History", "Inbox", "Notes", "Profile", "Settings", "Help"), labels.take(8))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.px_doctor_content) is HomeFragment)
        val panel = activity.findViewById<android.view.View>(R.id.px_doctor_rounded_container)!!.background as GradientDrawable
        // The panel's fill must equal the px_doctor_rounded_background color.
        assertEquals(ContextCompat.getColor(activity, R.color.px_doctor_rounded_background), panel.color!!.defaultColor)

        bar.getChildAt(labels.indexOf("Help")).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Clicking the tab labelled "Help" shows a SettingsFragment.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.px_doctor_content) is SettingsFragment)
        controller.pause().stop().destroy()
        // Destroying the activity clears activeContext.
        assertNull(PXDoctorActivity.activeContext)
    }
}
