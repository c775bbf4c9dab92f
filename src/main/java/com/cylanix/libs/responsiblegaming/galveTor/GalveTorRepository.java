package com.cylanix.libs.responsiblegaming.galveTor;

import kotlin.coroutines.Continuation;

public interface GalveTorRepository {
    Object fetchSessionTime(Continuation continuation);

    /**
     * Both methods are suspend functions. The time spent is given in seconds as a double.
     */
    Object recordTime(String sessionId, String userId, double timeSpentSeconds, Continuation continuation);
}
