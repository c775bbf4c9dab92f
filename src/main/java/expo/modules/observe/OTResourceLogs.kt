package expo.modules.observe

import kotlinx.serialization.Serializable

/**
 * The logs of one resource (the app), grouped by instrumentation scope.
 */
@Serializable
data class OTResourceLogs(val resource: OTMetadata, val scopeLogs: List<OTScopeLogs>)
