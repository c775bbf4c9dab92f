package com.telrofen.welcome_obf

/** One module of a server flow as ModuleFactory reads it: its name and its settings. */
class ModuleRequest(private val name: String, private val settings: ModuleSettings?) {

    /** Names the module ("ID", "SELFIE", "PHONE" ...). */
    class Descriptor(private val name: String) {
        fun name(): String = name
    }

    fun descriptor(): Descriptor = Descriptor(name)

    fun settings(): ModuleSettings? = settings

    companion object {
        /**
         * Flow keys are module constant names; the factory knows a few of them under their server
         * names (SELFIE, ID ...), which are the same text.
         */
        @JvmStatic
        fun from(config: ModuleConfig): ModuleRequest =
            ModuleRequest(config.getKey(), ModuleSettings(config.getConfiguration().json))
    }
}
