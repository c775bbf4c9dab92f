package com.telrofen.welcome_obf

/** How a stored selfie was taken: by auto capture or by the user's tap. */
enum class SubmitMode {
    AUTO,
    MANUAL,
}
