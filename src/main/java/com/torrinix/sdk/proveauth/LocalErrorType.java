/*
 * Enumerates five authentication kinds that a local error can belong to.
 */
package com.torrinix.sdk.proveauth;

enum LocalErrorType {
    PASSIVE_AUTH,
    MOBILE_AUTH,
    OTP_AUTH,
    INSTANT_LINK_AUTH,
    USER_AUTH,
}
