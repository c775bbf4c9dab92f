package start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.cylanix.core.libs.velbevo.ModalActivity
import com.cylanix.core.libs.velbevo.VelbeVoIds
import com.cylanix.skillgames.MainActivity
import com.cylanix.skillgames.MainApplication
import com.cylanix.skillgames.R
import com.evreren.mobile_sdk.PxTestServer
import com.evreren.mobile_sdk.doctor_app.ui.PXDoctorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.servers.phoneauth.DeviceKeyStore

/**
 * The walk from the start on a phone of 360 x 740 dp, drawn with native graphics: the first screen, then the native
 * screens that the start's JS opens (a page in a modal, the doctor app's tabs), each control touched where a
 * person touches it. Every screen on the way must show its controls and texts at a size, on the screen, and give a
 * touch at a control's centre to that control.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class StartWalkTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @After
    fun stop() {
        onIdle = null
        ActivityHost.confirmScreens = true
    }

    @Test
    fun `each screen from the start shows its controls on the screen and takes their touches`() {
        val launcher = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        assertUsable(launcher)

        // JS's first call, the CPE start, sets the modal presenter going (and the account's session store and the bot
        // defense, on the device's key store and the replacement collector); the person, not the host, touches the screens.
        DeviceKeyStore.install()
        PxTestServer.server
        RnHost.call(HostReactContext(app, app.reactPackages), "CoreConfigModule", "setConfig", JsValues.parseArgs(
            """[{"appDomain":{"product":"skilledGames","region":"nj"},"environment":{"type":"custom","api":"http://127.0.0.1:9","web":"http://127.0.0.1:9"},"clientAuthToken":"c"}]"""))
        ExpoHost.call(app.expoAppContext, "CpeInitialization", "initialize", emptyList())
        ActivityHost.clear()
        ActivityHost.confirmScreens = false
        onIdle = { ActivityHost.step(app) }

        // A page opens another page modally: its header's close icon closes it.
        PluginHost.send(app, "open-modally", "post", """{"url":"https://localhost/help","title":"Help"}""")
        pumpUntil(3_000) { ActivityHost.started.isNotEmpty() }
        val modal = ActivityHost.started.single() as ModalActivity
        assertUsable(modal)
        touch(modal.window.decorView, modal.findViewById<View>(VelbeVoIds.logoIcon)!!)
        pumpUntil(3_000) { modal.isFinishing }
        assertTrue("the close icon closes the modal", modal.isFinishing)

        // The doctor app (the bot defense's, which JS's start opens when asked): each tab opens its screen.
        ActivityHost.clear()
        app.startActivity(Intent(app, PXDoctorActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        pumpUntil(3_000) { ActivityHost.started.isNotEmpty() }
        val doctor = ActivityHost.started.single() as PXDoctorActivity
        val bar = doctor.findViewById<LinearLayout>(R.id.px_doctor_tabs)!!
        for (i in 0 until bar.childCount) {
            val tab = bar.getChildAt(i) as Button
            (bar.parent as HorizontalScrollView).scrollTo(tab.left, 0)
            val before = doctor.supportFragmentManager.findFragmentById(R.id.px_doctor_content)
            touch(doctor.window.decorView, tab)
            val after = doctor.supportFragmentManager.findFragmentById(R.id.px_doctor_content)
            assertTrue("the tab ${tab.text} opens its screen", i == 0 || after !== before)
            assertUsable(doctor)
        }
    }

    private fun assertUsable(screen: Activity) {
        val window = screen.window.decorView
        layout(window)
        assertEquals("what a person can't use on ${screen.javaClass.simpleName}", emptyList<String>(), Screen.faults(window))
    }

    /** A person's touch at the centre of [control], given to the window as the device gives it. */
    private fun touch(window: View, control: View) {
        layout(window)
        val place = Screen.placeOf(window, control)
        val x = place.exactCenterX()
        val y = place.exactCenterY()
        val time = SystemClock.uptimeMillis()
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun layout(window: View) {
        shadowOf(Looper.getMainLooper()).idle()
        window.measure(View.MeasureSpec.makeMeasureSpec(window.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(window.height, View.MeasureSpec.EXACTLY))
        window.layout(window.left, window.top, window.right, window.bottom)
    }
}
