package com.cylanix.libs.geolocationsdk.utils

import java.util.Date

interface IGeoUtilsDateHelper {
    /** Milliseconds from now until the date (negative once it has passed). */
    fun timeFromNow(date: Date): Long
}
