package app.chat;

import app.lifecycle.ActivityWatcher;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.x_2;

public interface ChatEngineFactory {
    /**
     * The engine receives callbacks to start a session and to bind or unbind the service.
     */
    ActivityWatcher createEngine(x_2 applicationState, Function0 onStartSession, Function0 bindService, Function0 unbindService);
}
