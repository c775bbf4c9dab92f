package com.telrofen.welcome_sdk.ui.id_capture.di

import qi.a_2
import xi.b_2

/**
 * The module's definitions come from Definitions::module, passed to b_2.b with fixed arguments.
 */
fun idCaptureModule(): a_2 =
    b_2.b(false, Definitions::module, 1, null)
