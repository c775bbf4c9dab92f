package com.cylanix.coremodules.config

import android.content.Context
import app.config3.Config

/**
 * The writing side of the core config: the app sets its context and its config through it.
 */
interface ICoreConfigSetter {
    fun setContext(context: Context)

    fun setConfig(config: Config)
}
