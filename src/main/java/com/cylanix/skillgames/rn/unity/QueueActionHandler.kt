/*
 * Reads an action string from args[0], queues it through UnityHostActivity.queueAction and returns
 * Unit.
 */
package com.cylanix.skillgames.rn.unity

public class QueueActionHandler : (Array<Any?>) -> Any? {
    public override operator fun invoke(args: Array<Any?>): Any? {
        val action = args[0] as String
        UnityHostActivity.queueAction(action)
        return Unit
    }
}
