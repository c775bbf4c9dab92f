package com.telrofen.welcome_sdk

import Tf.c_2
import androidx.annotation.Keep

/**
 * Takes no constructor parameters, so every instance holds the same empty state.
 */
@c_2
@Keep
class OnboardingFlowConfig(

) {
    @c_2
    @Keep
    class Builder
}
