// Stand-in for Huawei Mobile Services base (com.huawei.hms:base, not served): there are no Huawei services on this host,
// so the availability check always answers SERVICE_MISSING.
package com.huawei.hms.api

import android.content.Context

object HuaweiMobileServicesUtil {
    const val SUCCESS = 0
    const val SERVICE_MISSING = 1

    @JvmStatic
    fun isHuaweiMobileServicesAvailable(context: Context): Int = SERVICE_MISSING
}
