package com.salesforce.android.smi.remote.internal.adapters

import android.net.Uri
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Converts the URI from a moshi string to a [Uri]
 */
public class URIAdapter {
    /**
     * Uri.parse does not validate, so a malformed string still yields a Uri.
     */
    @FromJson
    public fun fromJson(uri: String): Uri = Uri.parse(uri)

    @ToJson
    public fun toJson(uri: Uri): String = uri.toString()
}
