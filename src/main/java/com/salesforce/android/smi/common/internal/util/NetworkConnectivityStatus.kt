package com.salesforce.android.smi.common.internal.util

/**
 * Represents the high-level connectivity status of the device.
 */
enum class NetworkConnectivityStatus(value: Int) {
    /** The network status has not yet been determined. */
    Unknown(0),
    /** No network with internet capability is available. */
    Offline(1),
    /** A network with internet capability is available. */
    Connected(2)
}
