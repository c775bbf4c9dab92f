package com.telrofen.welcome_obf

/** Outcome of the last try to send a face-login attempt. */
enum class ResultType {
    SUCCESS,
    ERROR,
}
