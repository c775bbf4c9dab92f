package com.telrofen.welcome_obf;

import io.reactivex.i_2;

/**
 * Storage contract for session configuration entries and their reads.
 */
public interface SessionRepository {
    io.reactivex.a_2 save(SessionConfigEntity sessionEntity);

    io.reactivex.v_2 saveOrUpdate(SessionConfigEntity sessionEntity);

    i_2 loadAfter(long afterDate);

    io.reactivex.a_2 load();
}
