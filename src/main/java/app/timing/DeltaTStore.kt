package app.timing

import kotlinx.coroutines.flow.Flow

/**
 * Keeps deltaT: how many seconds the server's clock is ahead of the device's, learnt from the
 * Date headers of the account API's responses.
 */
interface DeltaTStore {
    /** Learns deltaT from a response's Date header; a missing or unreadable header is ignored. */
    fun recordServerDate(dateHeader: String?)

    /** deltaT in seconds, or null before a Date header was read. */
    fun getValue(): Long?

    /** deltaT as it changes. */
    fun getFlow(): Flow<Long?>
}
