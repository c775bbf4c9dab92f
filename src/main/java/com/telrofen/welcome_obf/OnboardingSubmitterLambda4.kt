package com.telrofen.welcome_obf

/**
 * Stateless, so one shared instance can serve every zip that needs this combiner.
 */
internal object OnboardingSubmitterLambda4 : (Long, String, Long) -> Triple<Long, String, Long> {
    override fun invoke(p0: Long, p1: String, p2: Long): Triple<Long, String, Long> {
        return Triple(p0, p1, p2)
    }
}
