package com.telrofen.welcome_sdk

import Tf.c_2
import androidx.annotation.Keep

/**
 * Use [OnboardingConfigV2.OnboardingConfigBuilderV2]
 *
 */
@c_2
@Keep
class OnboardingConfigV2 internal constructor() {
    /**
     * Internal constructor: code outside this module cannot create a builder directly.
     */
    @c_2
    @Keep
    class OnboardingConfigBuilderV2 internal constructor()
}
