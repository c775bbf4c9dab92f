/*
 * resolveBadge outcomes; NOT_AVAILABLE carries no analytics value.
 */
package com.cylanix.libs.prirovo.state

enum class NotificationBadge(val analyticsValue: String?) {
    UNREAD("unread"),
    NONE("none"),
    NOT_AVAILABLE(null),
}
