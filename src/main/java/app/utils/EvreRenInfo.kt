package app.utils

import com.evreren.mobile_sdk.EvreRen
import network.StringResources

/**
 * A fixed string resource followed by the EvreRen SDK version.
 */
fun EvreRen.userAgent() = StringResources.getString(6) + this.sdkVersion()
