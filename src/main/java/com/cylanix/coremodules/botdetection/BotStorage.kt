/*
 * Describes bot-detection storage: started with an app id, it keeps string values by key, checks a
 * challenge response and returns cookie maps.
 */
package com.cylanix.coremodules.botdetection

import android.app.Application
import com.evreren.mobile_sdk.EvreRenChallengeResult

/**
 * validate both returns a boolean and takes a callback.
 */
interface BotStorage {
    fun start(application: Application, appId: String, doctorCheckEnabled: Boolean, completion: (Boolean) -> Unit)
    fun storeValue(key: String?, value: String?)
    /**
     * Returns a non-null String even when the key is null.
     */
    fun getStoredValue(key: String?): String
    fun removeValue(url: String, value: String?)
    fun validate(appId: String, responseString: String, callback: (EvreRenChallengeResult) -> Unit): Boolean
    fun getCookieMap(key: String?): Map<String, String>?
}
