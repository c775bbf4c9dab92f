/*
 * Orders step requests by ascending module index, so StepListCompletable runs them in that order.
 */
package com.telrofen.welcome_obf

import java.util.Comparator

class SessionStepComparator : Comparator<OnboardingRequest> {
    override fun compare(lhs: OnboardingRequest, rhs: OnboardingRequest): Int {
        return java.lang.Long.compare(lhs.getModuleIndex(), rhs.getModuleIndex())
    }
}
