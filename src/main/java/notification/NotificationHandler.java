/*
 * Contract for a notification handler: take a notification on its own, or deliver it together with
 * an AccountSession.
 */
package notification;

public interface NotificationHandler {
	void onNotification(Object notification);

	void deliver(Object notification, AccountSession session);
}
