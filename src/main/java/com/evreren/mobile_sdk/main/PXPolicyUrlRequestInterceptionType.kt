package com.evreren.mobile_sdk.main

/**
 * Whether the SDK intercepts the app's URL requests itself. With NONE the app adds the headers
 * and hands blocked responses to the SDK.
 */
enum class PXPolicyUrlRequestInterceptionType {
    NONE,
}
