package com.telrofen.welcome_sdk.results

/** How a module ended. */
enum class ResultCode {
    SUCCESS,
    ERROR,
    USER_CANCELLED,
    NO_CONNECTIVITY,
}
