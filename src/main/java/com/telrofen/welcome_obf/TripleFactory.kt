package com.telrofen.welcome_obf

/**
 * Combiner for the three-way zip, so its argument order must follow the zip sources: inserted id,
 * module type, session.
 */
internal object TripleFactory : (Long, String, Long) -> Triple<Long, String, Long> {
    override fun invoke(first: Long, second: String, third: Long): Triple<Long, String, Long> =
        createTriple(first, second, third)

    fun createTriple(first: Long, second: String, third: Long): Triple<Long, String, Long> {
        return Triple(first, second, third)
    }
}
