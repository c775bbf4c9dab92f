/*
 * Failure reasons for an ID scan, each carrying a string value identical to its name.
 */
package com.cylanix.core.libs.accountverification.incode

enum class IncodeIDScanFailureResult(val value: String) {
  USER_EXIT("USER_EXIT"),
  INVALID_TOKEN("INVALID_TOKEN"),
  INVALID_API_URL("INVALID_API_URL"),
  MISSING_APPDOMAIN("MISSING_APPDOMAIN"),
  UNKNOWN_ERROR("UNKNOWN_ERROR")
}
