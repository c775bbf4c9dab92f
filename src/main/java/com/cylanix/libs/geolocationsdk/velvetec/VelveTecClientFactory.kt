package com.cylanix.libs.geolocationsdk.velvetec

import android.content.Context
import com.velvetec.client.VelveTecClient

internal class VelveTecClientFactory {
    /**
     * Wraps VelveTecClient.getInstance behind an instance method that VelveTecAPI calls for each
     * request.
     */
    fun get(context: Context): VelveTecClient {
        return VelveTecClient.getInstance(context)
    }
}
