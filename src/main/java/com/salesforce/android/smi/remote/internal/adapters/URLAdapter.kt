package com.salesforce.android.smi.remote.internal.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.net.URL

/**
 * Converts the URL from a moshi string to a [URL]
 */
public class URLAdapter {
    /**
     * URL throws MalformedURLException for strings without a known protocol.
     */
    @FromJson
    public fun fromJson(url: String): URL = URL(url)

    @ToJson
    public fun toJson(url: URL): String = url.toString()
}
