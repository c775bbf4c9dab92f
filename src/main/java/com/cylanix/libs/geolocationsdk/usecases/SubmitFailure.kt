/*
 * Six named failure kinds, with no data or behaviour attached.
 */
package com.cylanix.libs.geolocationsdk.usecases

enum class SubmitFailure {
    UNKNOWN,
    REGION_NOT_SUPPORTED,
    DECRYPTION_FAILED,
    SESSION_MISMATCH,
    USER_NOT_RECOGNISED,
    DATA_NOT_RECOGNISED
}
