/*
 * Reports whether Huawei Mobile Services can be used in this context. A NoClassDefFoundError or
 * any Exception is logged and counts as unavailable.
 */
package mobileservices

import android.content.Context
import com.huawei.hms.api.HuaweiMobileServicesUtil
import logging.Logger as Logger2

object HmsAvailabilityChecker {
    fun isAvailable(context: Context): Boolean {
        return try {
            // 0 is the success result code
            HuaweiMobileServicesUtil.isHuaweiMobileServicesAvailable(context) == 0
        } catch (e: NoClassDefFoundError) {
            Logger2.e(e)
            false
        } catch (e: Exception) {
            Logger2.e(e)
            false
        }
    }
}
