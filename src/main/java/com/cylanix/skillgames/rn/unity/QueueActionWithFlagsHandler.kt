/*
 * Reads an action string and two Boolean flags from args[0], args[1] and args[2], and passes them
 * in that order to UnityHostActivity.queueAction.
 */
package com.cylanix.skillgames.rn.unity

public class QueueActionWithFlagsHandler : (Array<Any?>) -> Any? {
    public override operator fun invoke(args: Array<Any?>): Any? {
        val action = args[0] as String
        val waitForUnity = args[1] as Boolean
        val cancellationObserverOwned = args[2] as Boolean
        UnityHostActivity.queueAction(action, waitForUnity, cancellationObserverOwned)
        return Unit
    }
}
