package com.cylanix.core.libs.account.contract

/** Whether a logged-in session is stored for the product. */
enum class AuthenticationStatus {
    AUTHENTICATED,
    UNAUTHENTICATED,
}
