/*
 * Base handler whose final onNotification only logs that notifications are not supported.
 * Subclasses must still implement deliver.
 */
package notification;

import logging.ReactLogger;

public abstract class UnsupportedNotificationHandler implements NotificationHandler {
	@Override
	public final void onNotification(Object notification) {
		// The tag is NotificationModule's simple name rather than this class's name.
		String TAG = NotificationModule.class.getSimpleName();
		ReactLogger.log(
				TAG,
				"Notification is not supported"
		);
	}
}
