package com.telrofen.welcome_sdk.results

/** Outcome of a check on a capture (the ID capture's zoom test). */
enum class Status { PASS, FAIL }
