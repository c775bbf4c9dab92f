package com.evreren.mobile_sdk.api_data

/**
 * Kinds of error the SDK counts and reports to the collector.
 */
enum class PXErrorType {
    CONNECTION_ERROR,
}
