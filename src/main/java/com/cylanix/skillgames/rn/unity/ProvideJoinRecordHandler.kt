/*
 * Passes an access token from args[0] and a join record JSON string from args[1] to the active
 * Unity host, and returns Unit.
 */
package com.cylanix.skillgames.rn.unity

public class ProvideJoinRecordHandler : (Array<Any?>) -> Any? {
    public override operator fun invoke(args: Array<Any?>): Any? {
        val accessToken = args[0] as String
        val joinRecordJson = args[1] as String
        // With no active host, this throws IllegalStateException and nothing is forwarded.
        val host = UnityHostActivity.getActiveHost()
            ?: throw IllegalStateException("Unity activity is not running")
        host.provideJoinRecord(accessToken, joinRecordJson)
        return Unit
    }
}
