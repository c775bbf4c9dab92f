/*
 * Deprecated, empty config and builder types that point callers to OnboardingConfigV2.
 */
package com.telrofen.welcome_sdk

import androidx.annotation.Keep

@Deprecated("Use OnboardingConfigV2")
@Keep
class OnboardingFlowConfig(

) {
    @Deprecated("Use OnboardingConfigV2")
    @Keep
    class Builder
}
