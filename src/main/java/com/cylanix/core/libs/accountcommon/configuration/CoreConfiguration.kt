package com.cylanix.core.libs.accountcommon.configuration

/** The account libraries' configuration, read from the asset account-um-config.json. */
data class CoreConfiguration(
    val biometrics: BiometricsConfiguration,
)
