package com.cylanix.libs.responsiblegaming.galveTor

import app.galvetor.GalveTorConfigurationResponse

interface GalveTorRepository {
    suspend fun fetchSessionTime(): GalveTorConfigurationResponse?

    /**
     * Both methods are suspend functions. The time spent is given in seconds as a double.
     */
    suspend fun recordTime(product: String, state: String, throttlingTimeInSeconds: Double)
}
