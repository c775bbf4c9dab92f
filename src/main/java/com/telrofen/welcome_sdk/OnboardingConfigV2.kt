/*
 * Deprecated placeholder types with internal constructors, so code outside the module cannot
 * create them; both point callers to OnboardingConfigBuilderV2.
 */
package com.telrofen.welcome_sdk

import androidx.annotation.Keep

/**
 * Use [OnboardingConfigV2.OnboardingConfigBuilderV2]
 *
 */
@Deprecated("Use OnboardingConfigV2.OnboardingConfigBuilderV2")
@Keep
class OnboardingConfigV2 internal constructor() {
    @Deprecated("Use OnboardingConfigV2.OnboardingConfigBuilderV2")
    @Keep
    class OnboardingConfigBuilderV2 internal constructor()
}
