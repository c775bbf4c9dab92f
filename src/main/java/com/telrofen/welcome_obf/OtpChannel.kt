package com.telrofen.welcome_obf

/** How a one-time code reaches the user; the name is what the backend's channel parameter takes. */
enum class OtpChannel {
    SMS,
    EMAIL,
}
