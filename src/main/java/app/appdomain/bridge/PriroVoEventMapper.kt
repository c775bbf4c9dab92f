/*
 * Encodes a PriroVoAction as a bridge map whose single "id" entry names the action type.
 */
package app.appdomain.bridge

import app.prirovo.PriroVoAction
import com.facebook.react.bridge.ReadableMap
import com.cylanix.libs.prirovo.react.WritableMapFactory

fun PriroVoAction.toReadableMap(argumentsWrapper: WritableMapFactory): ReadableMap {
    val map = argumentsWrapper.createMap()
    val type = when (this) {
        is PriroVoAction.PriroVoEndedEvent -> "PriroVoEnded"
        is PriroVoAction.UserShowBalanceUpdatedEvent -> "UserShowBalanceUpdated"
        // No "is" is needed here because this case is a single object that is matched by equality.
        PriroVoAction.UserManuallyLoggedOutEvent -> "UserManuallyLoggedOut"
    }
    map.putString("id", type)
    return map
}
