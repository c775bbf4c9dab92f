// Stand-in for AppsFlyer's optional license-verification plugin (com.appsflyer.lvl, not bundled with the app): the
// JVM's verifier needs its types to load the AppsFlyer SDK; as on a device without the plugin, a check fails and the
// SDK carries on without it.
package com.appsflyer.lvl

import android.content.Context

object AppsFlyerLVL {
    interface resultListener {
        fun onLvlResult(signedData: String?, signature: String?)

        fun onLvlFailure(error: Exception?)
    }

    @JvmStatic
    fun checkLicense(nonce: Long, context: Context, listener: resultListener) {
        throw UnsupportedOperationException("The license-verification plugin is not part of this app")
    }
}
