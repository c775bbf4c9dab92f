/*
 * Tests ForegroundAwareNotificationFactory with lambdas for the foreground state, the pushes-off
 * state and an emit sink. Each test sets two flags, calls createNotification and checks both the
 * return value and what was emitted. A null return means nothing goes to the tray. The last test
 * creates the channels on the system NotificationManager and reads them back by id.
 */
package app.braze

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.braze.models.push.BrazeNotificationPayload
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A push is routed to the app while it is in the foreground, and dropped when pushes are off. */
@RunWith(RobolectricTestRunner::class)
class ForegroundAwareNotificationFactoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private var foreground = false
    private var disabled = false
    private val emitted = mutableListOf<BrazeNotificationPayload>()
    /**
     * The lambdas read the fields on every call, so a test can change foreground or disabled
     * without rebuilding the factory.
     */
    private val factory = ForegroundAwareNotificationFactory({ foreground }, { disabled }, { emitted += it })

    /**
     * A payload with one notification extra under "t", empty Braze extras and the app as context.
     */
    private fun push() = BrazeNotificationPayload(Bundle().apply { putString("t", "Event starts soon") }, Bundle(), app)

    @Test
    fun foregroundPushGoesToTheAppAndNotToTheTray() {
        foreground = true
        val payload = push()

        // Null means no tray notification; instead the payload is emitted to the app.
        assertNull(factory.createNotification(payload))
        assertEquals(1, emitted.size)
        // The emitted object is the same instance that was passed in.
        assertSame(payload, emitted.single())
    }

    @Test
    fun pushesTurnedOffAreDroppedEvenInTheForeground() {
        foreground = true
        disabled = true

        // Disabled wins over foreground: nothing goes to the tray and nothing is emitted.
        assertNull(factory.createNotification(push()))
        assertTrue(emitted.isEmpty())
    }

    @Test
    fun channelsAreCreatedWithTheirBadgeSettings() {
        // Channels are created on the shadowed NotificationManager, so getNotificationChannel can
        // read them back by id.
        factory.createNotificationChannels(app)

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val foregroundChannel = manager.getNotificationChannel("notification_channel_foreground")
        val reminders = manager.getNotificationChannel("survivor_event_reminders")
        assertEquals(false, foregroundChannel.canShowBadge())
        assertEquals(true, reminders.canShowBadge())
        assertEquals(NotificationManager.IMPORTANCE_HIGH, reminders.importance)
    }
}
