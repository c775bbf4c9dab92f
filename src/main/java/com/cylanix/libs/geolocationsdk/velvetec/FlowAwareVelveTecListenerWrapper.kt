/*
 * Each wrapper is bound to one flow. Before it forwards either answer, it sets that flow on a
 * VelveTecListener, so the listener reports the flow of the request being answered.
 */
package com.cylanix.libs.geolocationsdk.velvetec

import com.cylanix.libs.geolocationsdk.logging.FlowIdentifier
import com.velvetec.client.Error
import com.velvetec.client.VelveTecClientListener

/** Hands the client's answers to the listener with the flow of the request they answer. */
internal class FlowAwareVelveTecListenerWrapper(
    private val listener: VelveTecClientListener,
    private val flowIdentifier: FlowIdentifier,
) : VelveTecClientListener {
    /**
     * Setting the flow before forwarding lets the listener read it while handling this answer;
     * listeners of other types only receive the answer.
     */
    override fun onGeolocationAvailable(encryptedGeolocation: String?) {
        (listener as? VelveTecListener)?.flowIdentifier = flowIdentifier
        listener.onGeolocationAvailable(encryptedGeolocation)
    }

    override fun onGeolocationFailed(error: Error?, errorMessage: String?) {
        (listener as? VelveTecListener)?.flowIdentifier = flowIdentifier
        listener.onGeolocationFailed(error, errorMessage)
    }
}
