/*
 * Declares two user states, RESTRICTED and LIVE, with no attached behaviour.
 */
package com.cylanix.core.libs.account.contract

enum class UserStatus {
  RESTRICTED,
  LIVE
}
