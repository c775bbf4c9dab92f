package com.telrofen.welcome_obf;

import io.reactivex.i_2;

/**
 * Local storage of delayed-onboarding flows, keyed by a long ID and exposed as reactive types.
 */
public interface FlowStore {
	io.reactivex.a_2 clearFlows();

	io.reactivex.v_2 getAllFlows();

	io.reactivex.v_2 getFlow(long id);

	io.reactivex.a_2 insertFlow(DelayedOnboardingEntity entity);

	i_2 observeFlow(long id);

	io.reactivex.v_2 saveFlow(DelayedOnboardingEntity entity);
}
