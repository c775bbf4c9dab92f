package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.modules.BaseModule
import com.telrofen.welcome_sdk.modules.Modules

/** Anti-fraud check step; it has no settings. */
class AntifraudModule : BaseModule(Modules.ANTIFRAUD)
