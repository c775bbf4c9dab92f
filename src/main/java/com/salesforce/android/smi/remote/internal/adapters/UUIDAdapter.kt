package com.salesforce.android.smi.remote.internal.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.UUID

/**
 * Converts the UUID from a moshi string to a [UUID]
 */
public class UUIDAdapter {
    /**
     * UUID.fromString throws IllegalArgumentException when the string is not in UUID form.
     */
    @FromJson
    public fun fromJson(uuid: String): UUID = UUID.fromString(uuid)

    @ToJson
    public fun toJson(uuid: UUID): String = uuid.toString()
}
