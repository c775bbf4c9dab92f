package com.telrofen.welcome_obf

/**
 * Combiner for the three-way zip, so its argument order must follow the zip sources: inserted id,
 * extension, session.
 */
internal object TripleFactory : (Long, String, Long) -> Triple<Long, String, Long> {
    override fun invoke(p0: Long, p1: String, p2: Long): Triple<Long, String, Long> =
        createTriple(p0, p1, p2)

    fun createTriple(first: Long, second: String, third: Long): Triple<Long, String, Long> {
        return Triple(first, second, third)
    }
}
