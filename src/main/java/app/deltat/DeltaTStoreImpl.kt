package app.deltat

import app.timing.DeltaTStore
import com.cylanix.core.libs.accountsession.usecase.ElapsedTimeCalculator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps the latest deltaT that [calculator] read from a Date header.
 */
class DeltaTStoreImpl(
    private val calculator: ElapsedTimeCalculator,
) : DeltaTStore {
    private val deltaT = MutableStateFlow<Long?>(null)

    override fun recordServerDate(dateHeader: String?) {
        // A header that gives no value keeps the last known deltaT.
        calculator.elapsedSeconds(dateHeader)?.let { deltaT.value = it }
    }

    override fun getValue(): Long? = deltaT.value

    override fun getFlow(): Flow<Long?> = deltaT.asStateFlow()
}
