package com.telrofen.welcome_obf;

/**
 * fetch takes a request and sync takes no arguments; both return reactive types.
 */
public interface SyncRepository {
	io.reactivex.v_2 fetch(SyncRequest request);
	io.reactivex.a_2 sync();
}
