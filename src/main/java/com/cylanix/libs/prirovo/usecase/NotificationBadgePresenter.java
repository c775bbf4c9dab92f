package com.cylanix.libs.prirovo.usecase;

import app.config3.AppDomain2;

import com.cylanix.libs.prirovo.state.NotificationBadge;

/**
 * Interface for presenting notification badges to users.
 *
 * Consumer apps implement this interface to control badge behavior.
 */
public interface NotificationBadgePresenter {
  /**
   * Called when a notification badge should be displayed.
   *
   * @param domain The product domain
   * @param visible Indicates whether the badge should be shown
   * @param color Optional color string for the badge
   * @param text Optional badge text to display
   * @param durationMs Suggested display duration in milliseconds
   * @param decorator Optional notification badge data for rich UI components
   */
  void showBadge(
    AppDomain2 domain,
    boolean visible,
    String color,
    String text,
    int durationMs,
    NotificationBadge decorator
  );

  /**
   * Called when a notification badge should be cleared/hidden.
   *
   * @param domain The product domain
   */
  void clearBadge(AppDomain2 domain);

  /**
   * Called when a badge's text or color needs to be updated.
   *
   * @param domain The product domain
   * @param text New badge text
   * @param color Optional new color for the badge
   */
  void updateBadgeText(AppDomain2 domain, String text, String color);

  /**
   * Called when a badge has been seen but not yet read.
   *
   * @param domain The product domain
   */
  void markSeen(AppDomain2 domain);

  /**
   * Called when a badge has been read.
   *
   * @param domain The product domain
   */
  void markRead(AppDomain2 domain);

  /**
   * Called when a badge should be reset to its initial/default state.
   *
   * @param domain The product domain
   */
  void resetBadge(AppDomain2 domain);

  /**
   * Called when badge visibility should be suppressed or unsuppressed.
   *
   * @param domain The product domain
   * @param suppressed Whether the badge should be suppressed (hidden)
   */
  void setBadgeSuppressed(AppDomain2 domain, boolean suppressed);

  /**
   * Called when the notification icon should be shown or hidden.
   *
   * @param domain The product domain
   * @param visible Whether the icon should be visible
   */
  void setIndicatorVisible(AppDomain2 domain, boolean visible);

  /**
   * Shows a notification with title, subtitle, and style.
   *
   * @param domain The product domain
   * @param title The notification title
   * @param subtitle The notification subtitle
   * @param durationMs Duration in milliseconds
   * @param backgroundColor Background color string
   * @param textColor Text color string
   * @param seenColor Seen color string
   * @param notificationBadge Optional badge data
   */
  void showNotification(
    AppDomain2 domain,
    String title,
    String subtitle,
    int durationMs,
    String backgroundColor,
    String textColor,
    String seenColor,
    NotificationBadge notificationBadge
  );
}
