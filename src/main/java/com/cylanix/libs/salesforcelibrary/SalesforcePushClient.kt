/*
 * Takes FCM messages and device tokens from the host app and moves the slow work onto a shared
 * background coroutine scope. A message is accepted only when its data carries a conversation_id
 * that parses as a UUID. A banner is shown only if the chat reports the app is in the background.
 * The banner uses a high-importance channel and opens the app's launcher activity with the
 * conversation id when tapped.
 */
package com.cylanix.libs.salesforcelibrary

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import java.util.UUID
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger

@Keep
public class SalesforcePushClient {
    public companion object {
        /**
         * Logs any uncaught failure from a launched job, so a failed banner or token upload is
         * reported rather than rethrown.
         */
        private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.error(throwable, "FCM coroutine failed")
        }

        /**
         * SupervisorJob keeps one failed job from cancelling the scope, so later messages and
         * tokens can still launch.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + exceptionHandler)

        @JvmStatic
        /**
         * Handle a push message originating from Salesforce.
         * Use your push messaging framework to receive FCM payloads in your app and forward them to this method in order to
         * trigger the display of an app banner to notify the user about a new message in a background mobile chat session.
         * @param context the app application context.
         * @param remoteMessage the FCM message.
         * @return true if the message was handled by this SDK, false otherwise.
         */
        public fun handleSalesforceRemoteMessage(context: Context, remoteMessage: RemoteMessage): Boolean {
            Logger.debug("FCM handleSalesforceRemoteMessage")
            // A message without a well-formed conversation id is left for the host app, which the
            // false result signals.
            if (!isValidConversationId(remoteMessage.data)) return false
            val conversationId = remoteMessage.data["conversation_id"] ?: return false
            // In the foreground no banner is posted, yet the message still counts as handled.
            if (SalesforceChat.getOrCreateInstance().isAppBackground()){
                // The application context is captured so the launched job keeps no reference to a
                // shorter-lived caller context.
                val appContext = context.applicationContext
                scope.launch {
                    showNotificationBanner(appContext, remoteMessage, conversationId)
                }
            }
            return true
        }

        @JvmStatic
        /**
         * Send this FCM device token to Salesforce.
         * @param context the app application context.
         * @param token the FCM device token to send to Salesforce.
         */
        public fun sendTokenToSalesforce(context: Context, token: String) {
            Logger.debug("FCM sendTokenToSalesforce")
            val appContext = context.applicationContext
            scope.launch {
                SalesforceChat.setDeviceToken2(appContext, token)
            }
        }

        private fun showNotificationBanner(
            context: Context,
            message: RemoteMessage,
            conversationId: String
        ) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channelId = context.getString(R.string.channel_id)

            // The channel is created only on the first banner, and later calls reuse it.
            if (manager.getNotificationChannel(channelId) == null) {
                val channelName = context.getString(R.string.channel_name)
                val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH).apply {
                    description = context.getString(R.string.channel_description)
                    enableLights(true)
                    enableVibration(true)
                }
                manager.createNotificationChannel(channel)
            }

            // Without a launcher activity there is nothing to open on tap, so no banner is posted.
            val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.apply {
                putExtra("conversation_id", conversationId)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            } ?: run {
                Logger.warn("FCM No launcher activity found; skipping notification")
                return
            }
            // The hash of the conversation id is the request code, so each conversation gets its
            // own PendingIntent. FLAG_UPDATE_CURRENT refreshes its extras. Two ids with equal
            // hashes would share one PendingIntent.
            val pendingIntent = PendingIntent.getActivity(
                context,
                conversationId.hashCode(),
                launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val notification = NotificationCompat.Builder(context, channelId)
                .setContentTitle(
                    pickTitle(
                        message.notification?.title,
                        message.data["title"],
                        context.getString(R.string.fallback_title)
                    )
                )
                .setContentText(
                    pickBody(
                        message.notification?.body,
                        message.data["body"],
                        context.getString(R.string.fallback_body)
                    )
                )
                .setSmallIcon(R.drawable.notification_icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .build()

            // The same hash as notification id makes a new message for a conversation replace its
            // earlier banner.
            manager.notify(conversationId.hashCode(), notification)
            Logger.debug("FCM show notification banner for conversationId=%s", conversationId)
        }

        /**
         * Returns the first non-null value: notification title, then data title, then fallback.
         * For example, pickTitle(null, "Hi", "X") returns "Hi".
         */
        internal fun pickTitle(notificationTitle: String?, dataTitle: String?, fallback: String): String =
            notificationTitle ?: dataTitle ?: fallback

        /**
         * Uses the same precedence as pickTitle, applied to the body text.
         */
        internal fun pickBody(notificationBody: String?, dataBody: String?, fallback: String): String =
            notificationBody ?: dataBody ?: fallback

        /**
         * True only for a non-blank conversation_id that UUID.fromString accepts. A missing or
         * blank value gives null, and the final == true turns that null into false.
         */
        internal fun isValidConversationId(data: Map<String, String>): Boolean =
            data["conversation_id"]?.takeUnless { it.isBlank() }?.let { value ->
                try {
                    UUID.fromString(value)
                    true
                } catch (e: IllegalArgumentException) {
                    false
                }
            } == true
    }
}
