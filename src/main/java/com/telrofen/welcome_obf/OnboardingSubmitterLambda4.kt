/*
 * Packs three values into a Triple in argument order, like TripleFactory's zip combiner.
 */
package com.telrofen.welcome_obf

internal object OnboardingSubmitterLambda4 : (Long, String, Long) -> Triple<Long, String, Long> {
    override fun invoke(first: Long, second: String, third: Long): Triple<Long, String, Long> {
        return Triple(first, second, third)
    }
}
