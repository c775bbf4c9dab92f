/*
 * Measures the milliseconds to a date against the system clock.
 */
package com.cylanix.libs.geolocationsdk.utils

import java.util.Date

class GeoUtilsDateHelper : IGeoUtilsDateHelper {
    /**
     * Example: a date 5000 ms ahead gives 5000, and one 2000 ms past gives -2000.
     */
    override fun timeFromNow(date: Date): Long = date.time - System.currentTimeMillis()
}
