package com.cylanix.skillgames.rn.unity

/**
 * Reads a scene name from args[0] and calls startGameReady on the active Unity host.
 */
public class StartGameReadyHandler : (Array<Any?>) -> Any? {
    public override operator fun invoke(args: Array<Any?>): Any? {
        val sceneName = args[0] as String
        // If no host is active, this throws IllegalStateException.
        val host = UnityHostActivity.getActiveHost()
            ?: throw IllegalStateException("Unity activity is not running")
        host.startGameReady(sceneName)
        return Unit
    }
}
