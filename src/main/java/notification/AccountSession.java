package notification;

/**
 * The session a {@link NotificationHandler} delivers a notification to; its callers read none of its members.
 */
public final class AccountSession {
}
