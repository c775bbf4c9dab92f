package com.cylanix.coremodules.botdetection;

import kotlin.coroutines.Continuation;

/**
 * refresh takes a Continuation, so it is a suspend call; current is not.
 */
public interface BotSession extends BotConfigurator {
    Object current();
    Object refresh(Continuation continuation);
}
