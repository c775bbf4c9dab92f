package notification;

/**
 * The notification module, under whose simple name its handlers log.
 */
public final class NotificationModule {
}
