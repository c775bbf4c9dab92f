package expo.modules.observe

import kotlinx.serialization.Serializable

/**
 * What the collector rejected from an accepted export; absent fields mean nothing was rejected.
 */
@Serializable
internal data class OTPartialSuccess(
    val rejectedLogRecords: Long? = null,
    val rejectedDataPoints: Long? = null,
    val errorMessage: String? = null,
)
