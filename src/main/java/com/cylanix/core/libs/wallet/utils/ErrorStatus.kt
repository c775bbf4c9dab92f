package com.cylanix.core.libs.wallet.utils

/**
 * Represents the status of a wallet-related operation.
 *
 * @property value A string identifier for the status (e.g., "failure", "cancel", "success").
 */
enum class ErrorStatus(val value: String) {
  /**
   * Each value is the lowercase form of its constant's name.
   */
  FAILURE("failure"),
  CANCEL("cancel"),
  SUCCESS("success"),
}
