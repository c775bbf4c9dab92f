/*
 * Exposes one cookie, _pxvid, holding the visitor id last passed to setPluginKey, or an empty
 * string before any.
 */
package com.cylanix.coremodules.botdetection

internal class CookiesPlugin : BotPluginHost {
    override val id: String = "cylanix/core-px/cookies"

    private var vid: String? = null
    override val cookies: Map<String, String>
        get() {
            return mapOf("_pxvid" to (vid ?: ""))
        }

    override fun setPluginKey(vid: String) {
        this.vid = vid
    }
}
