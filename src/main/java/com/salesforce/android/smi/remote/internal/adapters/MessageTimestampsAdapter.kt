package com.salesforce.android.smi.remote.internal.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Converts the timestamps sent by the server from strings into primitive longs which the client
 * operates with internally.
 */
public class MessageTimestampsAdapter {
    @MessageServerTimestamp
    @FromJson
    public fun fromJson(timestamp: String): Long {
        // A non-numeric or out-of-range string throws NumberFormatException; "42" parses to 42L.
        return timestamp.toLong()
    }

    @ToJson
    public fun toJson(
        @MessageServerTimestamp
        timestamp: Long
    ): String {
        return timestamp.toString()
    }
}
