package com.cylanix.skillgames.rn.unity

/**
 * Queues a scene change on the Unity host.
 *
 * @param args Expects two `String` arguments: sourceScene and destinationScene.
 * @return Unit once the request has been handed to the host.
 */
public class QueueSceneHandler : (args: Array<out Any?>) -> Any? {
    public override fun invoke(args: Array<out Any?>): Any? {
        val sourceScene = args[0] as String
        val destinationScene = args[1] as String
        // Calls UnityHostActivity directly, so this handler does no active-host check of its own,
        // unlike those using getActiveHost.
        UnityHostActivity.queueScene(sourceScene, destinationScene)
        return Unit
    }
}
