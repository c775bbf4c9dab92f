/*
 * Reactive storage contract for DelayedOnboardingEntity flows keyed by long IDs; observeFlow may
 * complete empty.
 */
package com.telrofen.welcome_obf;


public interface FlowStore {
	io.reactivex.Completable clearFlows();

	io.reactivex.Single getAllFlows();

	io.reactivex.Single getFlow(long id);

	io.reactivex.Completable insertFlow(DelayedOnboardingEntity entity);

	io.reactivex.Maybe observeFlow(long id);

	io.reactivex.Single saveFlow(DelayedOnboardingEntity entity);
}
