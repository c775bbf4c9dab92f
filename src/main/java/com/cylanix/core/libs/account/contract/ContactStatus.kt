/*
 * Declares the four contact-detail states; no behaviour is attached to any value.
 */
package com.cylanix.core.libs.account.contract

enum class ContactStatus {
  CURRENT,
  NEEDS_UPDATE,
  UNSET,
  UNKNOWN
}
