package app.user

import java.math.BigDecimal

/** The user's entries that are still to start and those that are live. */
data class EntrySummary(
    val upcoming: EntryTotals,
    val live: EntryTotals,
)

/** How many entries, and their summed stakes and prizes. */
data class EntryTotals(
    val count: Int,
    val stakeTotal: BigDecimal,
    val prizeTotal: BigDecimal,
)
