/*
 * Reads a named asset from the context's AssetManager as UTF-8 text, closing the stream once it
 * has been read.
 */
package com.cylanix.coremodules.webview.utils

import android.content.Context

class AssetTextReader(private val context: Context) : StringSource {
    override fun getString(assetName: String): String =
        context.assets.open(assetName).bufferedReader().use { it.readText() }
}
