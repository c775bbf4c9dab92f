package com.telrofen.welcome_obf;

/**
 * This is the read side of delayed onboarding. observeStatus is the only query that takes a
 * FeatureConfig2.
 */
public interface DelayedOnboardingSource {
    io.reactivex.a_2 observeAll();

    io.reactivex.v_2 observeStatus(FeatureConfig2 featureConfig2);

    io.reactivex.v_2 observeEvents();
}
