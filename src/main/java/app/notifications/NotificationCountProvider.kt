package app.notifications

/** The host's count of the user's unread notifications (registered on CoreIoC under this type). */
interface NotificationCountProvider {
    suspend fun getNotificationCount(): Int
}
