package com.telrofen.welcome_obf

import com.telrofen.welcome_sdk.OnboardingValidationModule

/**
 * Maps an onboarding validation module to its name.
 */
internal object ModuleNameMapper : (OnboardingValidationModule) -> CharSequence {
    /**
     * The CharSequence return type lets this object serve directly as a joinToString transform.
     */
    override fun invoke(module: OnboardingValidationModule): CharSequence = module.name
}
