/*
 * Decides for each incoming Braze push whether to show a system notification, suppress it, or pass
 * the payload to a callback and suppress it, using two predicates supplied at construction. The
 * choice comes from BrazePushRouting.presentationFor, and any other outcome falls through to
 * building the notification with the base factory's builder. Two channels are registered before
 * each build; channel errors are logged and swallowed, so the build is still attempted.
 */
package app.braze

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.util.Log
import com.braze.models.push.BrazeNotificationPayload
import com.braze.push.BrazeNotificationFactory
import com.cylanix.skillgames.rn.braze.PushPresentation

internal class ForegroundAwareNotificationFactory(
    private val isAppInForeground: () -> Boolean,
    private val isPushDisabled: () -> Boolean,
    private val onForegroundPush: (BrazeNotificationPayload) -> Unit,
) : BrazeNotificationFactory() {

    override fun createNotification(payload: BrazeNotificationPayload): Notification? {
        // Both predicates are read again on every push, so the app state at arrival time decides
        // the routing.
        when (BrazePushRouting.presentationFor(isAppInForeground(), isPushDisabled())) {
            PushPresentation.DROP -> return null
            PushPresentation.EMIT_AND_DROP -> {
                onForegroundPush(payload)
                return null
            }
            else -> Unit
        }

        // This runs for every shown push; registering an id that already exists does not create a
        // second channel.
        createNotificationChannels(payload.context)
        // If the builder is null, the safe calls skip the timeout and build, and the null is
        // logged below.
        val notification = populateNotificationBuilder(payload)
            ?.setTimeoutAfter(2_592_000_000L) // 30 days in milliseconds
            ?.build()

        if (notification == null) {
            Log.e("BrazeCoreNotification", "Notification could not be built")
            return null
        }

        return notification
    }

    fun createNotificationChannels(context: Context?) {
        try {
            // A null context or a service that is not a NotificationManager returns early with no
            // channels created.
            val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                ?: return

            // Both channels use high importance; this one hides the launcher badge, while the
            // reminders channel below shows it.
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "notification_channel_foreground",
                    "Notifications without badges",
                    NotificationManager.IMPORTANCE_HIGH,
                ).apply {
                    description = "Notifications without badges"
                    setShowBadge(false)
                }
            )

            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "survivor_event_reminders",
                    "Survivor Event Reminders",
                    NotificationManager.IMPORTANCE_HIGH,
                ).apply {
                    description = "Reminders for upcoming Survivor events and contests"
                    setShowBadge(true)
                }
            )
        } catch (e: Exception) {
            Log.e("BrazeCoreNotification", "Error creating notification channels", e)
        }
    }

}
