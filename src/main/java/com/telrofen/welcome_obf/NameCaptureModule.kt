package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.modules.BaseModule
import com.telrofen.welcome_sdk.modules.Modules

/** Step where the user types their name; it has no settings. */
class NameCaptureModule : BaseModule(Modules.NAME_CAPTURE)
