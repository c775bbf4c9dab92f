package com.torrinix.sdk.proveauth;

/**
 * What caused a device context collection; sent as its name with the collected data.
 */
enum Trigger {
    REGISTER,
    VERIFY,
    STEP_UP
}
