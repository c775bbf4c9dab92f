package com.salesforce.android.smi.network.internal.dto.response.businesshours

/**
 * The service's opening hours: [businessHours] are [BusinessHoursInterval]s in epoch ms;
 * [timestamp] is the server time they were sent at.
 */
data class BusinessHoursInfo(
    val businessHours: List<BusinessHoursInterval> = emptyList(),
    val timestamp: Long = 0,
) {
    /**
     * Open when [time] falls inside one of the intervals.
     */
    fun isWithinBusinessHours(time: Long = timestamp): Boolean =
        businessHours.any { time >= it.startTime && time < it.endTime }
}

data class BusinessHoursInterval(
    val startTime: Long,
    val endTime: Long,
)

data class BusinessHoursResponse(
    val businessHoursInfo: BusinessHoursInfo,
    val timestamp: Long,
)
