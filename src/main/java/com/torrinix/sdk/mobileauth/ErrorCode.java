package com.torrinix.sdk.mobileauth;

/**
 * Reasons a mobile authentication step can fail.
 */
public enum ErrorCode {
  /** The carrier did not recognise the subscriber or the request (HTTP 404). */
  AUTH_BAD_CREDENTIALS,
  /** The verification fingerprint key has expired (HTTP 410). */
  AUTH_VFP_KEY_EXPIRED,
  /** The response could not be read or held no fingerprint. */
  AUTH_INVALID_RESPONSE,
  /** The input, such as a flow URL, is malformed. */
  AUTH_MALFORMED_INPUT_DATA,
  /** The request could not be sent or answered. */
  GENERIC_COMMUNICATION_ERROR,
  /** Any other failure. */
  GENERIC_UNKNOWN_REASON
}
