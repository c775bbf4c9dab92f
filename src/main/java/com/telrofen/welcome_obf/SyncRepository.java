/*
 * Contract: fetch emits one result per SyncRequest; sync only completes.
 */
package com.telrofen.welcome_obf;

public interface SyncRepository {
	io.reactivex.Single fetch(SyncRequest request);
	io.reactivex.Completable sync();
}
