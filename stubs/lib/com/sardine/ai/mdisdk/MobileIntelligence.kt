// Stand-in for the Sardine MobileIntelligence Android SDK (not served): keeps the options it is given and answers
// submitData from them; it collects and sends no device data.
package com.sardine.ai.mdisdk

import android.app.Application

object MobileIntelligence {
    interface Callback {
        fun onSuccess()
        fun onError(error: Any?)
    }

    @Volatile
    var options: Options? = null
        private set

    @Volatile
    var flow: String? = null
        private set

    @JvmStatic
    fun init(application: Application, options: Options) {
        this.options = options
    }

    @JvmStatic
    fun updateOptions(updateOptions: UpdateOptions) {
        flow = updateOptions.flow
    }

    @JvmStatic
    fun submitData(callback: Callback) {
        val current = options
        when {
            current == null -> callback.onError("MobileIntelligence is not initialised")
            current.clientId.isNullOrEmpty() -> callback.onError("clientId is missing")
            else -> callback.onSuccess()
        }
    }
}
