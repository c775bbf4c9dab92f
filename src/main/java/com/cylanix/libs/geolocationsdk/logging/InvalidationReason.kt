/*
 * Human-readable labels attached to cache-invalidation logs when a stored JWT is not reused.
 */
package com.cylanix.libs.geolocationsdk.logging

internal enum class InvalidationReason(val reason: String) {
    PRODUCT_MISMATCH("Product Mismatch"),
    JWT_EXPIRED("Expired"),
    REGION_MISMATCH("Region Mismatch"),
    SESSION_ID_MISMATCH("Session ID Mismatch"),
    JWT_RESULT_FALSE("Result False"),
}
