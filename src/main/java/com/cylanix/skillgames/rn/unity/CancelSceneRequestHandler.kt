/*
 * Reads a callback id string from args[0], passes it to UnityHostActivity.cancelSceneRequest and
 * returns Unit.
 */
package com.cylanix.skillgames.rn.unity

public class CancelSceneRequestHandler : (Array<Any?>) -> Any? {
    public override operator fun invoke(args: Array<Any?>): Any? {
        val callbackId = args[0] as String
        UnityHostActivity.cancelSceneRequest(callbackId)
        return Unit
    }
}
