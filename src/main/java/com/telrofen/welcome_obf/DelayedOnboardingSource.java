/*
 * Reactive contract with three calls. Only observeStatus takes an argument, a FeatureConfig, and
 * returns a Single.
 */
package com.telrofen.welcome_obf;

public interface DelayedOnboardingSource {
    io.reactivex.Completable observeAll();

    io.reactivex.Single observeStatus(FeatureConfig featureConfig2);

    io.reactivex.Single observeEvents();
}
