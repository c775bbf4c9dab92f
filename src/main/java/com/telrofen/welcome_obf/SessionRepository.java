/*
 * Declares Rx-based storage for SessionConfigEntity: save, save-or-update, load by a long
 * afterDate value, and load.
 */
package com.telrofen.welcome_obf;


public interface SessionRepository {
    io.reactivex.Completable save(SessionConfigEntity sessionEntity);

    io.reactivex.Single saveOrUpdate(SessionConfigEntity sessionEntity);

    io.reactivex.Maybe loadAfter(long afterDate);

    io.reactivex.Completable load();
}
