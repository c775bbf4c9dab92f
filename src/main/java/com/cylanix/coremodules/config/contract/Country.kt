package com.cylanix.coremodules.config.contract

/** The countries an environment can serve. */
enum class Country {
    US,
    CA,
}
