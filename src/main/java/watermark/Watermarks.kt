package watermark

import java.util.UUID

/**
 * The last entry the local user read (column inboundHighWatermarkEntryId of DatabaseConversation).
 */
data class InboundWatermark(
    val identifier: UUID,
    val inboundHighWatermarkEntryId: String,
)

/**
 * The last entry of the local user that the other side read.
 */
data class OutboundWatermark(
    val identifier: UUID,
    val outboundHighWatermarkEntryId: String,
)
