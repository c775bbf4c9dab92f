package com.cylanix.coremodules.config.contract

/** The brands a casino app domain can have. */
enum class CasinoBrand {
    CylaNix,
    MoheganSun,
}
