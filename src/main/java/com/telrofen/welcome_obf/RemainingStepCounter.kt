/*
 * Maps the list still pending after a sync to a pair: steps synced and steps pending, both
 * measured against the page size.
 */
package com.telrofen.welcome_obf

import kotlin.Pair

internal class RemainingStepCounter(
    private val pageSize: Int
) : (List<DelayedOnboardingEntity>) -> Pair<Int, Int> {
    override fun invoke(stepList: List<DelayedOnboardingEntity>): Pair<Int, Int> = countRemaining(stepList)

    private fun countRemaining(stepList: List<DelayedOnboardingEntity>): Pair<Int, Int> {
        return Pair(pageSize - stepList.size, stepList.size)
    }
}
